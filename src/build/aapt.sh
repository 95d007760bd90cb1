#!/bin/bash
# Run by exec-maven-plugin in ${basedir}; $1 = class path holding Jetifier.
# In:  target/aars/*.aar (copied there by maven-dependency-plugin)
# Out: AAR classes in target/classes, R.java and BuildConfig.java in target/generated-sources/r,
#      target/app.ap_ (compiled resources), test_config.properties for Robolectric.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target; S=(); PKGS=(com.bririfen.isignsdk com.tencent.youtu.sdkkit); JET=()
mkdir -p $T/classes $T/generated-sources/r/com/work/site $T/test-classes/com/android/tools
for aar in $T/aars/*.aar; do            # unpack each AAR once, to target/aars/<name>/
  d=${aar%.aar}; [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  # still built against the old support library? -> Jetifier must rewrite it
  if unzip -p "$d/classes.jar" | grep -a android/support/ >/dev/null && ! unzip -p "$d/classes.jar" | grep -a androidx/ >/dev/null; then
    JET+=("$aar"); rm -rf "$d"
  fi
done
if [ ${#JET[@]} -gt 0 ]; then
  java -cp "$1" src/build/Jetify.java "${JET[@]}"
  for aar in "${JET[@]}"; do d=${aar%.aar}; mkdir -p "$d" && unzip -q -o "$aar" -d "$d"; done
fi
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  if [ -d "$d/res" ] && [ ! -f "$d/.patched" ]; then   # aapt v1 can't read some aapt2-era syntax
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$d/.patched"
  fi
  # AAR classes (+ bundled libs/*.jar) go straight into target/classes: seen by javac and by the tests
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# re-run aapt only when the manifest, res/, assets/ or an AAR changed (keeps R.java untouched -> no javac rebuild)
if [ ! -f $T/app.ap_ ] || [ -n "$(find src/main/AndroidManifest.xml src/main/res src/main/assets $T/aars -newer $T/app.ap_ 2>/dev/null | head -1)" ]; then
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets -I $FRAMEWORK \
    --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/app.ap_
fi
B=$T/generated-sources/r/com/work/site/BuildConfig.java   # what Android's build would make
[ -f $B ] || cat > $B <<JAVA
package com.work.site;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.work.site";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
JAVA
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.work.site
PROPS
