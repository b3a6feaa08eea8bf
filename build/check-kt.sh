#!/usr/bin/env bash
# build/check-kt.sh <outdir>: the Kotlin compiler over the whole tree's .kt files (with the .java files as sources
# it reads, stubs/ and the R classes of build/check.sh <outdir>, which must run first); errors in <outdir>/kt-errors.txt.
set -u
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(cd "$1" && pwd)
m=~/.m2/repository/org/jetbrains
kv=$(sed -n 's#.*<kotlin.version>\(.*\)</kotlin.version>.*#\1#p' "$base/pom.xml")
cc=$m/kotlin/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar:$m/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar
cc=$cc:$m/kotlin/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$m/kotlin/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar
cc=$cc:$(ls $m/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | head -n 1):$(ls $m/intellij/deps/trove4j/*/trove4j-*.jar | head -n 1)
cc=$cc:$(ls $m/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar | tail -n 1):$(ls $m/annotations/13.0/annotations-13.0.jar)
rm -rf "$out/kt-classes"
java -Xmx3g -cp "$cc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 11 -nowarn -Xnullability-annotations=@android.annotation:warn \
  -cp "$(cat "$base/target/classpath.txt"):$base/target/aar-classes" -d "$out/kt-classes" \
  "$base/src/main/java" "$base/stubs" "$out/r" > "$out/kt-errors.txt" 2>&1
echo "$(grep -c 'error:' "$out/kt-errors.txt") Kotlin errors: $out/kt-errors.txt"
