#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources).
# Args: basedir targetdir framework-res.apk api-base-url gateway-host gateway-port gateway-plaintext
# 1. puts the classes of every unpacked AAR on the class path (target/classes, target/test-classes)
# 2. compiles the app's res together with the AARs' res with Debian's aapt (v1) -> R.java for the
#    app and every library package, plus a resource apk for Robolectric's binary resource mode
# 3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; T=$2; FRAMEWORK=$3; API_BASE_URL=$4; GATEWAY_HOST=$5; GATEWAY_PORT=$6; GATEWAY_PLAINTEXT=$7
AARS=$T/aars

# --- tools: Debian's aapt and framework-res (installs them when missing and we are root) ---
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-res] installing aapt + android-framework-res with apt-get"
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q aapt android-framework-res >/dev/null 2>&1 || { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res >/dev/null; }
  fi
  command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
fi

# --- 0. unzip each AAR (copied by maven-dependency-plugin) into its own folder ---
for kind in main test; do
  [ -d "$AARS/$kind-files" ] || continue
  for f in "$AARS/$kind-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$AARS/$kind/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  done
done

# --- 1. AAR classes -> output dirs (the compile/test class paths start with them) ---
extract_classes() {  # $1 = unpacked-aar root, $2 = destination
  mkdir -p "$2"
  local stamp="$2/.aar-classes.stamp" list
  list=$(find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) -type f 2>/dev/null | sort)
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ]; then return; fi
  for j in $list; do unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' -d "$2"; done
  echo "$list" > "$stamp"
}
extract_classes "$AARS/main" "$T/classes"
[ -d "$AARS/test" ] && extract_classes "$AARS/test" "$T/test-classes"

# --- 2. resources ---
OUT=$T/aapt; RES=$OUT/res; GEN=$T/generated-sources/r
rm -rf "$OUT" "$GEN"; mkdir -p "$RES" "$GEN" "$OUT/assets"
S_ARGS=(-S "$BASE/src/main/res")
PKGS=()
i=0
while IFS= read -r man; do
  d=$(dirname "$man")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)
  [ -n "$pkg" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    i=$((i+1)); cp -r "$d/res" "$RES/$i"
    S_ARGS+=(-S "$RES/$i")
  fi
  # a library whose R.txt lists symbols needs its own R class at run time
  # the app's own tree already holds R for androidx.viewpager and play.corecommon: make no second one
  case "$pkg" in com.zalmelio.cat.translator|androidx.viewpager|com.google.android.play.corecommon) continue;; esac
  if [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done < <(find "$AARS/main" -name AndroidManifest.xml | sort)

# aapt v1 from Android 10 knows attributes up to API 29: drop references to newer android: attrs
# (android:lStar is API 31; it only tints color-state-lists, which Robolectric ignores).
grep -rlE 'android:(lStar)' "$RES" | xargs -r sed -i -E '/<attr name="android:lStar"\/?>/d; /android:lStar=/s/ android:lStar="[^"]*"//'

# aapt2-only shorthand that aapt v1 rejects: <id name="x"/>  ->  <item name="x" type="id"/>
grep -rl '<id name=' "$RES" | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g'

# com.zalronia.skarbsdk (the Skarb SDK's sources in this tree) reads its own R
PKGS+=(com.zalronia.skarbsdk)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${S_ARGS[@]}" -A "$OUT/assets" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# --- BuildConfig: the version from the manifest, the service addresses from Maven properties ---
BC=$GEN/com/zalmelio/cat/translator; mkdir -p "$BC"
VERSION=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$BC/BuildConfig.java" <<JAVA
package com.zalmelio.cat.translator;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.zalmelio.cat.translator";
  public static final String VERSION_NAME = "$VERSION";
  public static final String API_BASE_URL = "$API_BASE_URL";
  public static final String GATEWAY_HOST = "$GATEWAY_HOST";
  public static final int GATEWAY_PORT = $GATEWAY_PORT;
  public static final boolean GATEWAY_PLAINTEXT = $GATEWAY_PLAINTEXT;
}
JAVA

# --- protobuf-lite messages for src/main/proto (protoc fetched by maven-dependency-plugin) ---
PROTO_OUT=$T/generated-sources/protobuf; rm -rf "$PROTO_OUT"; mkdir -p "$PROTO_OUT"
if [ -d "$BASE/src/main/proto" ]; then
  chmod +x "$T/kotlin-plugins/protoc"
  # google/protobuf/*.proto (timestamp, empty) for imports, from the protobuf-javalite jar; sub-folders are imports only
  WKT=$T/proto-include
  [ -f "$WKT/google/protobuf/empty.proto" ] || unzip -qo "$HOME/.m2/repository/com/google/protobuf/protobuf-javalite/3.25.8/protobuf-javalite-3.25.8.jar" 'google/protobuf/*.proto' -d "$WKT"
  "$T/kotlin-plugins/protoc" -I"$BASE/src/main/proto" -I"$WKT" --java_out=lite:"$PROTO_OUT" "$BASE"/src/main/proto/*.proto
fi

# --- 3. Robolectric's binary-resources config ---
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=com.zalmelio.cat.translator
PROPS
echo "[android-res] R for $(( ${#PKGS[@]} + 1 )) packages, $i AAR res folders, apk $(du -h "$OUT/resources.ap_" | cut -f1)"
