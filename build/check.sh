#!/usr/bin/env bash
# build/check.sh <outdir>: javac over the whole tree (src/main/java, stubs/, R from src/main/res) into <outdir>,
# with no not-yet list; every error goes to <outdir>/errors.txt. Kotlin files are not compiled here.
# Needs one `mvn compile` (or -Pwhole) run before, for target/classpath.txt and the AAR classes.
# Once build/check-kt.sh <outdir> has compiled the Kotlin files, their classes (<outdir>/kt-classes) are read too.
set -u
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$1"; out=$(cd "$1" && pwd)
bash "$base/build/prepare.sh" "$base" r "$out/r" || exit 1
rm -rf "$out/classes"; mkdir -p "$out/classes" "$out/kt-classes"
find "$base/src/main/java" "$base/stubs" "$out/r" -name '*.java' ! -name '*.2.java' > "$out/files.txt"
javac -proc:none -nowarn -encoding UTF-8 -source 11 -target 11 -Xmaxerrs 1000000 -J-Xmx3g \
  -cp "$(cat "$base/target/classpath.txt"):$base/target/aar-classes:$out/kt-classes" -d "$out/classes" @"$out/files.txt" \
  > "$out/errors.txt" 2>&1
echo "$(grep -c ': error:' "$out/errors.txt") errors in $(grep -oE '^/[^:]+\.java' "$out/errors.txt" | sort -u | wc -l) files: $out/errors.txt"
