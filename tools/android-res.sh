#!/usr/bin/env bash
# Android resource/AAR step of the plain-Maven build; exec-maven-plugin runs it in generate-sources.
#   0. jetify AARs that still use android.support.* (Gradle's android.enableJetifier=true)
#   1. unpack every AAR of the build (list written by dependency:build-classpath) into target/aar/NNN-name,
#      rewriting the few res constructs that aapt 1 cannot read
#   2. unzip each AAR's classes.jar (+ libs/*.jar) into target/classes: that folder is on the class path
#      of kotlinc, javac and surefire, so nothing else has to know about AARs
#   3. aapt package: app res + all library res -> target/aar/resources.ap_, R.java for the app package and
#      $EXTRA_PACKAGES (full, final ids), then one R.java per library package holding only the symbols of
#      that library's R.txt, with the ids of the merged table (what AGP does for non-namespaced libraries)
#   4. write com/android/tools/test_config.properties for Robolectric (binary resources)
# Argument $1: a class path that holds com.android.tools.build.jetifier:jetifier-processor
# Environment: BUILD_DIR AAR_LIST MANIFEST RES_DIR FRAMEWORK_RES, optional ASSETS_DIR EXTRA_PACKAGES AAPT
#              MIN_SDK TARGET_SDK (used only when the manifest has no <uses-sdk>)
set -euo pipefail

: "${BUILD_DIR:?}" "${AAR_LIST:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}"
ASSETS_DIR=${ASSETS_DIR:-}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
AAPT=${AAPT:-aapt}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-29}
JETIFIER_CP=${1:-}
script_dir=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)

for tool in "$AAPT" unzip java; do
  command -v "$tool" > /dev/null || { echo "android-res.sh: '$tool' not found (see tools/setup-android-build.sh)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: framework resources $FRAMEWORK_RES missing" >&2; exit 1; }

AAR_DIR=$BUILD_DIR/aar
GEN_DIR=$BUILD_DIR/generated-sources/r
CLASSES_DIR=$BUILD_DIR/classes
TEST_RES_DIR=$BUILD_DIR/generated-test-resources/android/com/android/tools
mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$TEST_RES_DIR"

IFS=':' read -r -a aars <<< "$(tr -d '\n' < "$AAR_LIST")"

# ---- 0: Jetifier --------------------------------------------------------------------------------
jetify_args=()
for i in "${!aars[@]}"; do
  aar=${aars[$i]}
  case "$aar" in ''|*/androidx/*|*/com/google/android/material/*|*/com/android/support/*) continue ;; esac
  out=$AAR_DIR/jetified/$(basename "$aar")
  if [ -f "$out" ] && [ "$out" -nt "$aar" ]; then aars[$i]=$out; continue; fi
  # (grep -c, not -q: under pipefail an early-closing grep -q would fail the pipeline)
  if { unzip -p "$aar" classes.jar > "$AAR_DIR/probe.jar" 2> /dev/null && unzip -p "$AAR_DIR/probe.jar" '*.class' 2> /dev/null; } \
       | grep -ac 'android/support/' > /dev/null \
     || unzip -p "$aar" AndroidManifest.xml 'res/*' 2> /dev/null | grep -ac 'android\.support\.' > /dev/null; then
    mkdir -p "$AAR_DIR/jetified"
    jetify_args+=("$aar" "$out")
    aars[$i]=$out
  fi
done
rm -f "$AAR_DIR/probe.jar"
if [ ${#jetify_args[@]} -gt 0 ]; then
  [ -n "$JETIFIER_CP" ] || { echo "android-res.sh: Jetifier needed for ${jetify_args[*]} but no class path given" >&2; exit 1; }
  java -cp "$JETIFIER_CP" "$script_dir/Jetify.java" "${jetify_args[@]}"
fi

# ---- 1+2: unpack AARs, classes into target/classes ------------------------------------------------
copy_classes() { # AAR_DIR_OF_ONE_LIBRARY
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    # exit 1 is a warning only (an empty classes.jar, as crashreport ships)
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES_DIR" || [ $? -eq 1 ]; fi
  done
}
fix_res_for_aapt1() { # RES_DIR_OF_ONE_LIBRARY
  local res=$1
  # <id name="x"/> -> <item type="id" name="x"/>; no format="" on framework attrs in declare-styleable
  find "$res" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # aapt2 <macro> (material >= 1.8): replace @macro/x by its text as aapt2 does, then drop the tags
  if grep -rqs '<macro ' "$res"/values*; then
    grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$res"/values* \
      | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$res/../macros.sed"
    find "$res" -name '*.xml' -type f -exec sed -i -E -f "$res/../macros.sed" -e '/<macro name=.*<\/macro>/d' {} +
  fi
}

res_args=()
lib_rtxt=()
n=0
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  dir=$AAR_DIR/$(printf '%03d' "$n")-$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then fix_res_for_aapt1 "$dir/res"; fi
    copy_classes "$dir"
    touch "$dir/.unpacked"
  elif [ ! -f "$CLASSES_DIR/.aar-$n" ]; then  # target/classes was cleaned, target/aar was not
    copy_classes "$dir"
  fi
  touch "$CLASSES_DIR/.aar-$n"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then  # the library's code references R.<type>.<name> of its own package
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then lib_rtxt+=("$pkg=$dir/R.txt"); fi
  fi
done

# aapt 1 (unlike aapt2) rejects @id/x written before the @+id/x that defines it (material layouts do
# this): declare every @+id of the app and the libraries up front, in one more overlay
ids_res=$AAR_DIR/aapt1-ids/res
mkdir -p "$ids_res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for d in "$RES_DIR" "${res_args[@]}"; do
    if [ "$d" != -S ] && [ -d "$d" ]; then grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d" || true; fi
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids_res/values/ids.xml"

# ---- 3: aapt ------------------------------------------------------------------------------------
# manifest that aapt compiles and Robolectric reads (uses-sdk added when the app manifest has none)
merged_manifest=$AAR_DIR/AndroidManifest.xml
if grep -q '<uses-sdk' "$MANIFEST"; then
  cp "$MANIFEST" "$merged_manifest"
else
  sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />\n    <application#" \
    "$MANIFEST" > "$merged_manifest"
fi
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$merged_manifest" | head -n1)

extra_args=()
if [ -n "$EXTRA_PACKAGES" ]; then extra_args=(--extra-packages "$EXTRA_PACKAGES"); fi
asset_args=()
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then asset_args=(-A "$ASSETS_DIR"); fi

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
apk=$AAR_DIR/resources.ap_
# first -S wins: app res, then libraries in Maven's order (a library before its dependencies)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$merged_manifest" -I "$FRAMEWORK_RES" \
  -S "$RES_DIR" "${res_args[@]}" -S "$ids_res" \
  "${asset_args[@]}" "${extra_args[@]}" \
  -J "$GEN_DIR" --output-text-symbols "$AAR_DIR" -F "$apk"

# library R classes (several AARs may share one package: their R.txt are merged)
for entry in $(printf '%s\n' "${lib_rtxt[@]}" | sort); do
  pkg=${entry%%=*}
  case ":$app_package:$EXTRA_PACKAGES:" in *":$pkg:"*) continue ;; esac  # aapt wrote a full R there
  out=$GEN_DIR/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  echo "${entry#*=}" >> "$out.txts"
done
find "$GEN_DIR" -name 'R.java.txts' | while read -r txts; do
  out=${txts%.txts}
  pkg=$(dirname "${out#"$GEN_DIR"/}" | tr '/' '.')
  # shellcheck disable=SC2046
  awk -v pkg="$pkg" -f "$script_dir/lib-r.awk" "$AAR_DIR/R.txt" $(cat "$txts") > "$out"
  rm -f "$txts"
done

# ---- 4: Robolectric build-system config (RobolectricTestRunner reads it from the test class path)
cat > "$TEST_RES_DIR/test_config.properties" <<EOF
android_merged_manifest=$merged_manifest
android_resource_apk=$apk
android_custom_package=$app_package
EOF
echo "android-res.sh: $n AARs, ${#lib_rtxt[@]} library R.txt, $(find "$GEN_DIR" -name R.java | wc -l) R.java, $apk"
