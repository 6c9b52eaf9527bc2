#!/bin/bash
# Android build step (run by Maven in generate-sources): unpacks the AARs, compiles the resources
# with Debian's aapt into R classes and resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# The app's own R packages: every module package whose code names R.
own=(com.pribevan.xsb_main com.pribevan.xsb_mine com.pribevan.xsb_news com.pribevan.xsb_news_common
     com.pribevan.xsb_service com.pribevan.xsb_splash com.pribevan.xsb_uploader_qiniu_support
     com.pribevan.video com.pribevan.xsb.loginregister com.pribevan.xsb_local)
extra=$(printf '%s\n' "${pkgs[@]}" "${own[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
# R2 (ButterKnife library-module ids) for the packages whose code uses it.
for p in com.pribevan.xsb_mine com.pribevan.xsb_news com.pribevan.xsb_service com.pribevan.xsb_splash; do
  dir=$T/generated-sources/r/${p//.//}
  sed -e 's/\bclass R\b/class R2/' -e 's/\bR\.java\b/R2.java/' "$dir/R.java" > "$dir/R2.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pribevan.main
PROPS
