#!/bin/sh
# Debian packages the build needs: aapt (v1) and framework-res.apk for aapt -I, unzip for the AARs
set -e
apt-get update
apt-get install -y aapt android-framework-res unzip
