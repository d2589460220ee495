#!/usr/bin/env bash
# A system tray host on the Xvfb display :99, for the program's tray icon: Debian's trayer.
set -euo pipefail
if ! command -v trayer >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq trayer >/dev/null
fi
if ! pgrep -x trayer >/dev/null; then
    DISPLAY=:99 nohup trayer >/dev/null 2>&1 &
    sleep 1
fi
