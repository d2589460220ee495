#!/usr/bin/env bash
# The document drive tool stand-in (stubs/bndsctl.exe): the system preference node
# /com/talveto/supportlib, key instdir, names its folder, as the program's installer would. Java
# keeps the system preferences of Linux under /etc/.java/.systemPrefs, one prefs.xml a node.
set -euo pipefail
instdir="$(cd "$(dirname "$0")/.." && pwd)"
value="$(printf '%s' "$instdir" | sed -e 's/&/\&amp;/g' -e 's/</\&lt;/g' -e 's/"/\&quot;/g')"
node=/etc/.java/.systemPrefs/com/talveto/supportlib
prefs='<?xml version="1.0" encoding="UTF-8" standalone="no"?>
<!DOCTYPE map SYSTEM "http://java.sun.com/dtd/preferences.dtd">
<map MAP_XML_VERSION="1.0">
  <entry key="instdir" value="'"$value"'"/>
</map>'
if [ "$(cat "$node/prefs.xml" 2>/dev/null)" != "$prefs" ]; then
    umask 022
    mkdir -p "$node"
    printf '%s\n' "$prefs" > "$node/prefs.xml"
fi
