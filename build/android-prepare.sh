#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes into target/classes, their
# res/ beside them), runs aapt to write R for the app and the support packages and the resource
# package, and writes the test config that Robolectric's binary resource mode reads.
set -euo pipefail
base=$1
target=$2
aar=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for f in "$aar"/*.aar; do
    d=${f%.aar}
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d"
        unzip -qo "$f" -d "$d"
        touch "$d"
    fi
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$target/classes"
    fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" \
    -S "$aar/com.android.support.appcompat-v7/res" \
    -S "$aar/com.android.support.recyclerview-v7/res" \
    -S "$aar/com.android.support.support-compat/res" \
    "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.fragment:android.support.coreui:android.support.coreutils:android.support.v7.recyclerview \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.AldaRen.CatFace.PhotoEditor
EOT
