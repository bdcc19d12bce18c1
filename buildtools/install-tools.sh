#!/bin/sh
# Installs what a new machine lacks for the build: Debian's aapt and the framework resources it links against.
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
    exit 0
fi
apt-get update -qq
apt-get install -y -qq aapt android-framework-res >/dev/null
