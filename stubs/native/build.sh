#!/usr/bin/env bash
# Builds the native stand-ins into $1 with gcc; $2 is the JDK (java.home) whose headers to use.
set -e
out="$1"; jdk="$2"
[ -f "$jdk/include/jni.h" ] || jdk="$(dirname "$jdk")"
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
for lib in zhiduoduo:zhiduoduo.c dewlt-jni:dewlt.c; do
	name="${lib%%:*}"; src="${lib#*:}"
	gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$here/$src"
done
