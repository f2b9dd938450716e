#!/bin/bash
# Generates R.java (app package + every AAR package) with Debian's aapt (aapt1).
# usage: gen-r.sh <target-dir> <manifest> <app-res-dir> [<extra app packages, colon separated>]
set -euo pipefail
TARGET=$1; MANIFEST=$2; APPRES=$3; EXTRA_APP_PKGS=${4:-}
AARS="$TARGET/aars"
OUT="$TARGET/generated-sources/r"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
rm -rf "$OUT"; mkdir -p "$OUT" "$APPRES"
args=(-S "$APPRES")
pkgs=()
[ -n "$EXTRA_APP_PKGS" ] && pkgs+=("$EXTRA_APP_PKGS")
# deterministic order; every unpacked AAR that ships a res/ folder with content
for d in $(ls -d "$AARS"/*/ 2>/dev/null | sort); do
  m="$d/AndroidManifest.xml"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    args+=(-S "$d/res")
  fi
  if [ -f "$m" ]; then
    p=$(grep -oE 'package="[^"]+"' "$m" | head -1 | sed -E 's/package="([^"]+)"/\1/')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# the app's assets and those of every AAR, merged as the Android build merges them
ASSETS="$TARGET/merged-assets"; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for a in "$AARS"/*/assets "$(dirname "$APPRES")/assets"; do if [ -d "$a" ]; then cp -r "$a"/. "$ASSETS"/; fi; done
assets=(-A "$ASSETS")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" "${assets[@]}" \
  -J "$OUT" --extra-packages "$extra" -F "$TARGET/resources.ap_" \
  --output-text-symbols "$TARGET" \
  > "$TARGET/aapt.log" 2>&1 || { cat "$TARGET/aapt.log" >&2; exit 1; }
# Robolectric (binary resources mode) reads this from the test class path, as with the Android Gradle plugin
CFG="$TARGET/test-classes/com/android/tools"; mkdir -p "$CFG"
APP_PKG=$(grep -oE 'package="[^"]+"' "$MANIFEST" | head -1 | sed -E 's/package="([^"]+)"/\1/')
cat > "$CFG/test_config.properties" <<CFGEOF
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_resources=$APPRES
android_merged_assets=${ASSETS}
android_custom_package=$APP_PKG
CFGEOF
echo "gen-r: $(find "$OUT" -name R.java | wc -l) R.java files, $((${#args[@]}/2)) res dirs"
