#!/usr/bin/env bash
# Installs Debian's aapt and the framework-res.apk it links against, if missing.
# Called by the Maven build (generate-sources) and safe to call again: it returns at once when both are there.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && [ -f "$FW" ]; then
  exit 0
fi
SUDO=
if [ "$(id -u)" -ne 0 ]; then SUDO=sudo; fi
export DEBIAN_FRONTEND=noninteractive
echo "ensure-aapt: installing aapt and android-framework-res" >&2
$SUDO apt-get update -q >&2
$SUDO apt-get install -y -q aapt android-framework-res >&2
command -v aapt >/dev/null && [ -f "$FW" ]
