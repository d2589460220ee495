#!/usr/bin/env bash
# Installs and starts what the program's tests and its stand-ins need on this machine (Debian, as
# root): each part is one script in stubs/setup.d, run in name order.
set -euo pipefail
cd "$(dirname "$0")"
for part in setup.d/*.sh; do
    echo "== $part"
    bash "$part"
done
