#!/usr/bin/env bash
# Scanner and document server stand-ins: nothing to install (the scanner's folders come with the
# tests, the document server runs in VendorServer). Tester's document server host name resolves to
# this machine, so that Tester.main runs against the stand-in on port 80.
set -euo pipefail
if ! grep -qw 'sandbox\.docserver\.example' /etc/hosts; then
    echo '127.0.0.1 sandbox.docserver.example' >> /etc/hosts
fi
