#!/usr/bin/env bash
# Builds the plain stand-ins of the card readers' native libraries (stubs/native/*.c) for this
# machine, with the JNI headers of the JDK that javac belongs to, into target/native/ (the tests
# run with java.library.path there).
set -euo pipefail
cd "$(dirname "$0")/.."
# the JDK: the one javac belongs to, else the one given (the build passes its java.home)
if command -v javac >/dev/null; then
  JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
else
  JDK=${1:?no javac on PATH and no JDK given}
fi
OS=$(uname -s | tr '[:upper:]' '[:lower:]')
mkdir -p target/native
for lib in DralalinV90:dralalin_v90 ClowReader:clow_reader; do
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/$OS" -o "target/native/lib${lib%%:*}.so" "stubs/native/${lib#*:}.c"
done
