#!/usr/bin/env bash
# Printers, customer display and cash drawer: Debian's CUPS with raw queues whose device is the
# stand-in backend stubs/cups/capture, which appends every byte it gets to
# /var/spool/talveto/<queue>.out. Queues: Office (the default), display, Drawer.
set -euo pipefail
cd "$(dirname "$0")/.."
# Java hands its print jobs to lpr (cups-bsd).
if ! command -v cupsd >/dev/null || ! command -v lpadmin >/dev/null || ! command -v lpr >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends cups cups-client cups-bsd >/dev/null
fi
install -m 755 cups/capture /usr/lib/cups/backend/capture
install -d -o lp -g lp -m 755 /var/spool/talveto
if ! lpstat -r 2>/dev/null | grep -q 'is running'; then
    mkdir -p /run/cups
    cupsd </dev/null >/dev/null 2>&1
    for _ in $(seq 50); do
        lpstat -r 2>/dev/null | grep -q 'is running' && break
        sleep 0.2
    done
fi
for queue in Office display Drawer; do
    if [ ! -e "/var/spool/talveto/$queue.out" ]; then
        install -o lp -g lp -m 644 /dev/null "/var/spool/talveto/$queue.out"
    fi
    if ! lpstat -p "$queue" >/dev/null 2>&1; then
        lpadmin -p "$queue" -E -v "capture:/var/spool/talveto/$queue.out"
    fi
done
if [ "$(lpstat -d 2>/dev/null)" != "system default destination: Office" ]; then
    lpadmin -d Office
fi
