#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for. It takes classes.jar (into the class
# path) and res/ out of each AAR that the pom copied to TARGET/aar, has Debian's aapt compile
# the app's and the AARs' resources and assets into R and the resource package, and points
# Robolectric at that package and the manifest.
# Usage: android-resources.sh TARGET
set -euo pipefail
cd "$(dirname "$0")"
target=$1
res=(-S src/main/res)

unpack() { # AAR CLASSES_DIR
    local dir=${1%.aar}
    rm -rf "$dir"
    unzip -qo "$1" -d "$dir"
    mkdir -p "$2"
    unzip -qo "$dir/classes.jar" -d "$2"
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
}

for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do unpack "$aar" "$target/test-classes"; done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout

mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
