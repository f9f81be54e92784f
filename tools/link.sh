#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, with the target folder as $1): unpacks the Android
# archives that Maven copied to target/aar, puts their classes into target/classes (on the compile
# and test class path), and links the app's resources with theirs through Debian's aapt into the
# resource package that Robolectric loads (target/resources.ap_, named by test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res=()
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] || continue
  # aapt 1 wants <item type="id"> for <id>, and @+id where a layout uses an id before defining it.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  -m -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R.java is checked in with the same ids (res/values/public.xml pins them).
rm "$target/generated-sources/r/com/lorroro/feirui/R.java"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lorroro.feirui
PROPERTIES
