#!/usr/bin/env bash
# Unpacks the .aar files that maven-dependency-plugin copied to target/aars, puts their classes
# where javac and surefire see them, and runs Debian's aapt over the app's and the libraries'
# resources: R classes in target/generated-sources/r and the resource APK that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar file, classes folder
    local name dir
    name=$(basename "$1" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        # The unused material time picker needs aapt 2.
        rm -f "$dir"/res/layout*/material_clock_* "$dir"/res/layout*/material_timepicker* \
              "$dir"/res/layout*/material_textinput_timepicker*
        # aapt 1 reads ids declared as <item type="id">, not as <id>.
        for f in "$dir"/res/values*/*.xml; do
            [ -f "$f" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
        done
    fi
    return 0
}

resdirs=()
packages=()
for aar in "$aars"/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$unpacked/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$aars"/classes/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/classes"
done
for aar in "$aars"/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ma.cc.soups
android_merged_assets=$base/src/main/assets
PROPS
