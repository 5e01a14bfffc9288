#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles the app's and the AARs' resources with
# Debian's aapt into R classes (target/generated-sources/r) and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
AARS=${AARS:-$T/aars}
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.mivanix.aftab8
APP_EXTRA=com.valreria.setting:com.valreria.filter:com.valreria.module_submitorder:com.onesignal
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

stamp_now=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml tools/res.sh -type f -printf '%P %T@\n' 2>/dev/null; ls $AARS/main $AARS/test 2>/dev/null) | sort | md5sum | cut -d' ' -f1)
if [ -f $T/res.stamp ] && [ "$(cat $T/res.stamp)" = "$stamp_now" ] && [ -f $T/resources.ap_ ] \
   && [ -d $T/classes/android/support ]; then
  exit 0
fi

rm -rf $T/aar-x
extra=$APP_EXTRA
resdirs=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in $AARS/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$kind/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
    if [ $kind = main ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && extra="$extra:$p"
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
    fi
  done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" --custom-package $PKG --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
rm -rf $T/aar-x
echo "$stamp_now" > $T/res.stamp
