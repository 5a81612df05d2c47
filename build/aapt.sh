#!/bin/sh
# Unpacks the support library AARs, puts their classes on the class path and generates R
# (the app's and each library package's) and the resource package that Robolectric reads.
set -e
target="$1"
root=$(pwd)
aars="$target/aar"
res_args=""
packages="quavivex.android.yuedunovel.library:com.quavivex.android.thirdparty"
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then
            (cd "$target/classes" && jar xf "$dir/classes.jar")
        fi
    fi
    if [ -d "$dir/res" ]; then
        res_args="$res_args -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res_args \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
{
    echo "android_resource_apk=$target/resources.ap_"
    echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
    echo "android_custom_package=com.quavivex.android.yuedunovel"
} > "$config/test_config.properties"
