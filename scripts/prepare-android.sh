#!/usr/bin/env bash
# The part of an Android build that Maven lacks: unpacks the support library's AARs (copied to
# target/aar by the pom), puts their classes beside the app's, and runs Debian's aapt for R.java
# and the resource apk that Robolectric reads (src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")/.."
res=()
packages=()
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
    dir=target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */test/*) classes=target/test-classes ;;
        *) classes=target/classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")") ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -A src/main/assets -J target/generated-sources/r -F target/app.apk
