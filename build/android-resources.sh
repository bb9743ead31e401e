#!/bin/bash
# Build step run by the pom (maven-antrun-plugin, generate-sources):
# unpacks the AARs, puts their classes on the class paths, runs Debian's aapt for
# R.java and the resource package Robolectric loads.
set -euo pipefail
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
mkdir -p "$base/stubs/java" "$target/aar" "$target/aar-classes" "$target/classes" "$target/test-classes" \
         "$target/generated-sources/r" "$target/tools"

res_args=(); extra=()
for aar in "$aars"/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ -e "$aars/main/$name.aar" ]; then out=("$target/aar-classes" "$target/classes"); else out=("$target/test-classes"); fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    for o in "${out[@]}"; do unzip -q -o "$jar" -d "$o"; done
  done
  if [ -e "$aars/main/$name.aar" ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -s "$dir/R.txt" ] && [ "$manifest_pkg" != com.android.databinding.library ]; then
      extra+=("$manifest_pkg")
    fi
  fi
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra_list=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra_list" \
  -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS

