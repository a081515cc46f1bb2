#!/usr/bin/env bash
# Called by the pom at generate-sources. Unpacks every AAR and puts its classes where javac and the
# tests find them, runs Debian's aapt over the app's and the AARs' resources (R and the resource apk),
# builds the readerWrapper stand-in from stubs/native, and writes Robolectric's test_config.properties.
set -euo pipefail
UNPACK="$BUILD_DIR/aar-unpacked"
mkdir -p "$UNPACK" "$CLASSES_DIR" "$GEN_DIR" "$NATIVE_DIR" "$TEST_CLASSES_DIR/com/android/tools"

res_args=()
pkgs=()
for aar in "$AAR_DIR"/*.aar; do
    dir="$UNPACK/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ] || [ ! -f "$CLASSES_DIR/.aars" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES_DIR"; fi
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
touch "$CLASSES_DIR/.aars"

asset_args=()
if [ -d "$BASE_DIR/src/main/assets" ]; then asset_args=(-A "$BASE_DIR/src/main/assets"); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$BASE_DIR/src/main/AndroidManifest.xml" -S "$BASE_DIR/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$GEN_DIR" -F "$BUILD_DIR/resources.ap_"

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    "$BASE_DIR/stubs/native/readerWrapper.c" -o "$NATIVE_DIR/libreaderWrapper.so"

cat > "$TEST_CLASSES_DIR/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE_DIR/src/main/AndroidManifest.xml
android_resource_apk=$BUILD_DIR/resources.ap_
android_custom_package=ru.dalnomex
PROPS
