#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after
# dependency:copy-dependencies put every AAR in target/aar (main) and target/aar-test.
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) goes into target/classes
#     (test-only AARs into target/test-classes), which is on every later class path;
#  2. aapt: R.java for the app and for every AAR package, and the binary resource
#     APK (target/resources.ap_) that Robolectric loads via test_config.properties.
# usage: tools/aar.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$(realpath "$1"); FRAMEWORK=$2
cd "$(dirname "$0")/.."

unpack() { # <dir with *.aar> <classes dir>; appends to RES (-S dirs) and PKGS
  local aar d j p
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; fi
    done
    if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
    # an R class is needed only for AARs whose R.txt lists symbols
    if [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ]; then continue; fi
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then PKGS+=("$p"); fi
  done
}

RES=(); PKGS=()
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# Debian's aapt (Android 10) predates some things AGP now writes into AARs; rewrite
# them in the unpacked copies: <id name=> tags, format= on android: attr refs, N% in
# <dimen>, <macro> (material >= 1.7: inlined), android:lStar (API 31; androidx.core >= 1.7
# reads R.styleable.ColorStateListItem_android_lStar, so keep that field via a local attr).
VALUES=("$T"/aar/*/res/values*/*.xml)
sed -i -e 's/<id name=/<item type="id" name=/g' \
       -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
       -e 's#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#' \
       -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' "${VALUES[@]}"
sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\([<"]\)|\2\\1|g#p' "${VALUES[@]}" > "$T/macros.sed"
{ grep -rlE 'android:lStar=|@macro/' "$T"/aar/*/res || true; } | xargs -r -d '\n' sed -E -i -f "$T/macros.sed" -e 's/ android:lStar="[^"]*"//g'
sed -i '/<macro name=/d' "${VALUES[@]}"
# aapt 1 wants @+id for forward id references in layouts; -v30+ folders need a newer framework
find "$T"/aar/*/res -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
rm -rf "$T"/aar/*/res/*-v[3-9][0-9]

# the packages the app's code imports R from, beside the manifest's own (com.lanbelor.ads.topon
# and the packages that hold an R$drawable.java file keep theirs)
APP_PKGS=info.garlalix.utils:info.garlalix.weather.ui:info.garlalix.news:com.lanbelor.ads.impl:com.lanbelor.ads.facebook:com.renrafen.lib.applive
GEN=$T/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}"):$APP_PKGS" \
  -J "$GEN" -F "$T/resources.ap_"
echo "aar.sh: R for ${#PKGS[@]} AAR packages + app, $(find "$GEN" -name R.java | wc -l) R.java files, $T/resources.ap_"
