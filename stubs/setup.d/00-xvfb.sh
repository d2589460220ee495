#!/usr/bin/env bash
# A display for the program's windows: Xvfb on :99.
set -euo pipefail
if ! command -v Xvfb >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb >/dev/null
fi
if ! pgrep -x Xvfb >/dev/null; then
    nohup Xvfb :99 -screen 0 1280x1024x24 >/dev/null 2>&1 &
    for _ in $(seq 50); do
        [ -e /tmp/.X11-unix/X99 ] && break
        sleep 0.2
    done
fi
