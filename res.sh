#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, where
# main, tests and Robolectric all see them, and Debian's aapt links their resources with the app's
# into R (target/generated-sources/r) and target/resources.ap_.
set -e
cd target
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res="" packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi; done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "${packages#:}"
