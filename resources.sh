#!/bin/bash
# Run by the build in target/: unpacks the AARs that Maven copied to aar-main/ and aar-test/, puts
# their classes in classes/ and test-classes/, and makes R and resources.ap_ with Debian's aapt.
set -e
base=$(dirname "$0")
res=
pkgs=
for aar in aar-main/*.aar aar-test/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    out=test-classes
    case $aar in aar-main/*) out=classes ;; esac
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ $out = classes ]; then
        [ ! -d "$dir/res" ] || res="$res -S $dir/res"
        pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_ --extra-packages $(echo $pkgs | tr ' ' :)
