#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies put every AAR into target/aars/<scope>/:
# unpacks the AARs' classes into target/classes (test scope: target/test-classes), runs aapt over
# src/main/res and the AARs' res (R classes and target/resources.ap_), and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
B="$PWD"
T="$B/target"
HAND_KEPT_R="androidx.cardview"   # its R class is in src/main/java

shopt -s nullglob
unpack() { # <dest dir> <class output dir> <aar files...>
  local dest=$1 classes=$2 f jar; shift 2
  rm -rf "$dest"; mkdir -p "$dest" "$classes"
  for f in "$@"; do unzip -qo "$f" -d "$dest/$(basename "$f" .aar)"; done
  for jar in "$dest"/*/classes.jar "$dest"/*/libs/*.jar; do unzip -qo "$jar" -d "$classes"; done
}
unpack "$T/aars/unpacked-main" "$T/classes" "$T"/aars/{compile,provided,runtime}/*.aar
unpack "$T/aars/unpacked-test" "$T/test-classes" "$T"/aars/test/*.aar

res_args=(-S "$B/src/main/res")
packages=()
for aar in "$T"/aars/unpacked-main/*/; do
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  if [ -s "$aar/R.txt" ] && [[ " $HAND_KEPT_R " != *" $pkg "* ]]; then packages+=("$pkg"); fi
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.weltefen.controlsystems
PROPS
