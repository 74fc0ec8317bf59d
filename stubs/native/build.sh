#!/bin/sh
# Builds the stand-in native libraries (README.md) into <outdir>: libNetCore.so from netcore.c and the
# empty libRtc, libp2p, libPPPP_API and libPPCS_API that NetCore also loads.
set -e
out=${1:?usage: build.sh <outdir>}
src=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")}
inc=$jdk/include
[ -f "$inc/jni.h" ] || inc=$(dirname "$(ls /usr/lib/jvm/*/include/jni.h | head -n 1)")
flags="-shared -fPIC -O2 -Wall -I$inc -I$inc/linux"
mkdir -p "$out"
${CC:-gcc} $flags -o "$out/libNetCore.so" "$src/netcore.c" -lpthread
for n in Rtc p2p PPPP_API PPCS_API; do ${CC:-gcc} $flags -o "$out/lib$n.so" "$src/empty.c"; done
