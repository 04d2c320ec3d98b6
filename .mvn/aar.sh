#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack those that copy-dependencies left in target/aars (their
# classes into target/classes, the test-only ones into target/test-classes), then let aapt build R
# and the resource package that Robolectric reads. Usage: aar.sh <target dir> <jetifier class path>
set -e
target=$1
base=$(dirname "$target")
cd "$target"
if [ ! -e aar/.done ]; then
    rm -rf aar && mkdir -p aar classes test-classes
    pairs=()
    for a in aars/main/io.github.scwang90.*.aar; do pairs+=("$a" "${a%.aar}.jetified"); done
    java -cp "$2" "$base/.mvn/Jetify.java" "${pairs[@]}"
    for j in aars/main/*.jetified; do mv "$j" "${j%.jetified}.aar"; done
    for a in aars/*/*.aar; do
        d=aar/$(basename "$(dirname "$a")")/$(basename "$a" .aar)
        mkdir -p "$d" && unzip -q -o "$a" -d "$d"
        out=classes; [[ $a == aars/test/* ]] && out=test-classes
        for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
        [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    done
    touch aar/.done
fi
res=(-S "$base/src/main/res")
packages=()
for d in aar/main/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -e "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -q -a "${p//.//}/R\\$" && packages+=("$p")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
