#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): prepare.sh <basedir> <whole:true|false>
#  1. unpacks the classes.jar of each AAR that Maven copied to target/aar into target/aar-classes and
#     target/classes (test-only AARs into target/test-classes), and its res/ and manifest into target/aar-x/<name>;
#  2. links src/main/res with the AARs' resources by Debian's aapt against Debian's framework-res:
#     R.java for the app and for each AAR package, and target/app-res.apk, which Robolectric loads
#     (test_config.properties), and the accessors of kotlinx.android.synthetic (stubs/kotlinx/android/synthetic);
#  3. copies src/main/java and stubs/, less the files named in build/not-yet.txt, to target/src-main and
#     target/src-stubs
#     (unless whole=true: then the tree is compiled as it is).
# prepare.sh <basedir> r <dir> only writes the R classes to <dir> (build/check.sh).
set -euo pipefail
base=$1; whole=${2:-false}
t=$base/target
mkdir -p "$t/classes" "$t/aar-classes" "$t/test-classes/com/android/tools" "$t/aar-x"

packages=()
resdirs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*.jar' -d "$x" 2>/dev/null || true
    case $name in monitor-*|espresso-*) dest=$t/test-classes ;; *) dest=$t/aar-classes ;; esac
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null
    done
    # aapt 1 reads neither <id name=".."/> nor a format on a framework attribute in a styleable
    [ -d "$x/res" ] && find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    # nor an id a layout names before the view that declares it
    [ -d "$x/res" ] && find "$x/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$x/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && [ -n "$pkg" ]; then
    packages+=("$pkg"); resdirs+=(-S "$x/res")
  fi
done

# the SDKs of stubs/ and the app's own modules whose R classes the code names get theirs from src/main/res
packages+=(com.webank.facelight com.vivo.push com.jalverix.quarolor.email com.jalverix.quarolor.file com.jalverix.ui.frame com.jalverix.util)
extra=$(IFS=:; echo "${packages[*]}")
res=()
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
link() { # link <R dir> [apk]
  rm -rf "$1"; mkdir -p "$1"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${resdirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} -J "$1" ${2:+-F "$2"}
}
synthetic() { python3 "$base/stubs/kotlinx/android/synthetic/generate.py" "$1" "$base/src/main/res" "$2"; }
if [ "$whole" = r ]; then link "$3"; synthetic "$base/src/main/java" "$3"; exit 0; fi
link "$t/generated-sources/r" "$t/app-res.apk"
cp -r "$t/aar-classes/." "$t/classes/"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app-res.apk
android_custom_package=com.jalverix.quarolor
PROPS

rm -rf "$t/src-main" "$t/src-stubs"
if [ "$whole" != true ]; then
  cp -r "$base/src/main/java" "$t/src-main"
  cp -r "$base/stubs" "$t/src-stubs"
  (cd "$t/src-main" && sed -n 's#^src/main/java/##p' "$base/build/not-yet.txt" | tr '\n' '\0' | xargs -0 rm -f)
  (cd "$t/src-stubs" && sed -n 's#^stubs/##p' "$base/build/not-yet.txt" | tr '\n' '\0' | xargs -0 rm -f)
  synthetic "$t/src-main" "$t/generated-sources/r"
else
  synthetic "$base/src/main/java" "$t/generated-sources/r"
fi
