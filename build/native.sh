#!/usr/bin/env bash
# Build step for Maven (process-classes): compiles the native-library stand-in (stubs/native) with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -Itarget/native \
  -o target/native/libandroid_ads.so stubs/native/android_ads.c
