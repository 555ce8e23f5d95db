#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and builds R.java and the resource apk with aapt,
# then writes the config Robolectric reads to find the app's resources.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"

res_args=()
packages=()
unpack() { # aar, classes folder
    local aar=$1 out=$2 dir="$t/aar/$(basename "$1" .aar)"
    if [ ! -e "$dir.done" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out"; fi
        touch "$dir.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$t"/aars/main/*.aar; do [ -e "$aar" ] && unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do
    [ -e "$aar" ] && [ ! -e "$t/aars/main/$(basename "$aar")" ] && unpack "$aar" "$t/test-classes"
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
    "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" \
    ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_"
rm -f "$t/generated-sources/r/com/melrotra/ebs/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.melrotra.ebs
PROPS
