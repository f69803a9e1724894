#!/usr/bin/env bash
# Copies src/main/java and stubs/ into target/src, less the files listed in excluded.txt
# (files of the first commit that do not compile or that nothing calls: see README).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src && mkdir -p target/src
cp -r src/main/java/. target/src/
cp -r stubs/. target/src/
{ grep -v '^\s*\(#\|$\)' excluded.txt || true; } | while read -r f; do rm -f "target/src/$f"; done
