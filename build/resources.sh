#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path (androidx.test's monitor onto the test class
# path), links src/main/res with Debian's aapt2 and compiles its R (called by pom.xml in
# generate-sources).
# Every id that the tree's R.java (src/main/java) gives keeps its value through --stable-ids;
# AARs whose code reads its own R are linked beside it (--extra-packages).
set -euo pipefail
base="$1"; frameworkres="$2"
target="$base/target"; pkg=com.calbedor.main.car
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/classes"

for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$target/aars/$name"; mkdir -p "$target/aars/$name"
    unzip -qo "$aar" 'classes.jar' 'res/*' -d "$target/aars/$name" 2>/dev/null || true
    dest="$target/classes"; [[ $name == androidx.test.monitor ]] && dest="$target/test-classes"
    [[ -f "$target/aars/$name/classes.jar" ]] && unzip -qo "$target/aars/$name/classes.jar" -d "$dest"
done

awk -v pkg="$pkg" '
    /public static final class / { type = $5; next }
    type != "styleable" && /public static final int / {
        name = $5; value = $7; sub(/;.*/, "", value)
        # Dots of style names stand as underscores in R: the styles are named with dots.
        if (type == "style") gsub(/_/, ".", name)
        printf "%s:%s/%s = 0x%08x\n", pkg, type, name, value
    }' "$base/src/main/java/com/calbedor/main/car/R.java" > "$target/stable-ids.txt"

aapt2 compile --dir "$base/src/main/res" -o "$target/res.zip"
extra=()
for aar in com.android.support.recyclerview-v7; do
    aapt2 compile --dir "$target/aars/$aar/res" -o "$target/$aar-res.zip"
    extra+=("$target/$aar-res.zip")
done
aapt2 link -o "$target/resources.ap_" --manifest "$base/src/main/AndroidManifest.xml" \
    -I "$frameworkres" --package-id 0x63 --allow-reserved-package-id \
    --stable-ids "$target/stable-ids.txt" --auto-add-overlay \
    --extra-packages android.support.v7.recyclerview \
    --java "$target/generated-sources/r" "$target/res.zip" "${extra[@]}"
# The tree's R.java stays on javac's source path; this R, newer, is the one read.
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
