#!/usr/bin/env bash
# Called by Maven (antrun, phase generate-sources). Uses only bash, the JDK's `jar`, and aapt.
#  1. unpack each AAR from $AAR_FILES/{main,all} into $AAR_DIR/<group.artifact>/
#  2. extract classes.jar (+ libs/*.jar) of main AARs into $CLASSES_DIR, of test-only AARs into $TEST_CLASSES_DIR
#  3. aapt: R.java for the app's R package ($R_PACKAGE; the manifest holds the application id) and every library package with resources, plus the resource apk
set -euo pipefail
: "${AAPT:=aapt}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
for v in MANIFEST R_PACKAGE APP_RES AAR_FILES AAR_DIR CLASSES_DIR TEST_CLASSES_DIR R_OUT RES_APK; do
  [ -n "${!v:-}" ] || { echo "android-prepare.sh: $v not set" >&2; exit 2; }
done
command -v "$AAPT" >/dev/null || { echo "android-prepare.sh: '$AAPT' not found; run scripts/setup.sh (apt-get install aapt android-framework-res)" >&2; exit 2; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare.sh: $FRAMEWORK_RES missing; run scripts/setup.sh" >&2; exit 2; }

mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

# unpack_aar <aar-file> <dest-classes-dir>
unpack_aar() {
  local aar=$1 dest=$2 name d j
  name=$(basename "$aar" .aar)
  d="$AAR_DIR/$name"
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ] || [ ! -f "$dest/.aar-$name" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      (cd "$dest" && jar xf "$j")
    done
    rm -rf "$dest/META-INF/MANIFEST.MF"
    # aapt v1 does not know aapt2's short form <id name="x"/>: rewrite to <item type="id" name="x"/>
    if [ -d "$d/res" ]; then
      { grep -rl --include="*.xml" "<id " "$d/res" 2>/dev/null || true; } | while read -r f; do
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
      done
    fi
    touch "$d/.stamp" "$dest/.aar-$name"
  fi
}

shopt -s nullglob
main_aars=("$AAR_FILES"/main/*.aar)
for aar in "${main_aars[@]}"; do unpack_aar "$aar" "$CLASSES_DIR"; done
for aar in "$AAR_FILES"/all/*.aar; do
  [ -f "$AAR_FILES/main/$(basename "$aar")" ] && continue   # already on the main classpath
  unpack_aar "$aar" "$TEST_CLASSES_DIR"
done

# aapt: app res first (highest priority), then each main AAR's res
res_args=(-S "$APP_RES")
pkgs=()
for aar in "${main_aars[@]}"; do
  d="$AAR_DIR/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$R_OUT"; mkdir -p "$R_OUT" "$(dirname "$RES_APK")"
echo "android-prepare.sh: aapt with ${#res_args[@]} -S args, extra packages: $extra"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  -J "$R_OUT" --custom-package "$R_PACKAGE" --extra-packages "$extra" -F "$RES_APK"
