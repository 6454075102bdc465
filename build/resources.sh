#!/usr/bin/env bash
# Unpacks each AAR (classes onto the class path, res/ to aapt) and makes R and the
# resource package with Debian's aapt; writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=()
pkgs=(com.evvario.permission com.base.ali com.base.weixin com.zalrezo.ddy.lib_test)
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; fi
    done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  pkgs+=("$pkg")
  # androidx redefines the support library's attributes in other formats: its R is
  # made from the support library's resources, which hold the same names.
  if [ -d "$dir/res" ] && [[ $pkg != androidx.* ]]; then res+=(-S "$dir/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
# The first commit holds its own com.zalrezo.syvavo.Manifest.
rm -f "$gen/com/zalrezo/syvavo/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zalrezo.syvavo
PROPS
