#!/usr/bin/env bash
# Unpacks the AAR libraries (their classes go with the app's own), then compiles the app's resources
# with theirs: R.java for the app and each library package, and target/resources.ap_ for Robolectric.
set -eu
framework=$1
res=(-S src/main/res); pkgs=()
unpack() { # $1 aar, $2 where its classes go
  local d=${1%.aar}
  rm -rf "$d"; mkdir -p "$d" "$2"
  (cd "$d" && jar xf "$1")
  [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$d/classes.jar")
  return 0
}
for a in "$PWD"/target/aar/*.aar; do
  unpack "$a" target/classes
  d=${a%.aar}
  [ -d "$d/res" ] || continue
  # aapt (v1) knows ids only as <item type="id">
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$PWD"/target/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" target/test-classes; done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
# aapt knows API 29's attribute values only: it gets a copy without the foreground service types added later
# (camera, microphone); Robolectric reads the manifest itself.
sed 's/ android:foregroundServiceType="[^"]*"//' src/main/AndroidManifest.xml > target/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M target/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.drariro.app
PROPS
