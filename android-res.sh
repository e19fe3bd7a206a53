#!/bin/bash
# Android step of the plain Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied the AARs to target/aar/main/*.aar (compile) and target/aar/test/*.aar (test).
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (main) or target/test-classes (test)
#  2. aapt: R.java for the app package and every library package, plus the binary resources apk
#  3. com/android/tools/test_config.properties, which tells Robolectric where the manifest and the apk are
# Needs: apt-get install -y aapt android-framework-res   (and unzip)
set -euo pipefail
BASE=$1 TARGET=$2 APP_PKG=$3
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "missing aapt or $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2; exit 1; }

GEN=$TARGET/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

res_dirs=(-S "$BASE/src/main/res")   # the first -S wins, so the app overrides its libraries
packages=()
for f in "$TARGET"/aar/main/*.aar; do
  aar=${f%.aar}; rm -rf "$aar"; unzip -qo "$f" -d "$aar"
  unzip -qo "$aar/classes.jar" -d "$TARGET/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$TARGET/classes"; done
  [ -n "$(ls -A "$aar/res" 2>/dev/null)" ] && res_dirs+=(-S "$aar/res")
  # library code reads its own R class: generate one for every AAR that has or sees resources
  [ -s "$aar/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
for f in "$TARGET"/aar/test/*.aar; do
  [ -f "$f" ] && unzip -p "$f" classes.jar > "$TARGET/aar/test.jar" && unzip -qo "$TARGET/aar/test.jar" -d "$TARGET/test-classes"
done

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$TARGET/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
