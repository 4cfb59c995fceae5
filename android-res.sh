#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs in target/aars (classes into target/classes),
# has Debian's aapt make R for the four app packages and each AAR package plus target/resources.ap_,
# and writes the config by which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
    echo "android-res.sh: Debian's aapt and android-framework-res are needed: apt-get install aapt android-framework-res" >&2
    exit 1
fi
manifest=$PWD/src/main/AndroidManifest.xml
own=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
packages=com.SolveTia.HuaweiSecretCodes:com.SolveTia.LenovoSecretCodes:com.SolveTia.NokiaSecretCodes:com.SolveTia.SamsungSecretCodes
res=(-S src/main/res)
seen=" "
mkdir -p target/aar target/classes
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d target/classes
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages=$packages:$package
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # The androidx twins of support libraries hold the same res tree: pass each tree once.
        sum=$( (cd "$dir/res" && find . -type f -exec md5sum {} + | sort) | md5sum | cut -d' ' -f1)
        case "$seen" in *" $sum "*) continue ;; esac
        seen="$seen$sum "
        res+=(-S "$dir/res")
    fi
done
packages=$(tr ':' '\n' <<<"$packages" | grep -vx "$own" | sort -u | paste -sd:)
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -I "$framework" -M "$manifest" "${res[@]}" \
    --extra-packages "$packages" -J target/generated-sources/aapt -F target/resources.ap_
mkdir -p target/test-config/com/android/tools
cat >target/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$own
PROPS
