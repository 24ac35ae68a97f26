#!/usr/bin/env bash
# Build step (run by the pom at generate-sources): unpacks the support library AARs, puts their classes on the
# class path, and links src/main/res with the AARs' res through Debian's aapt into R sources and resources.ap_,
# which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
T="$1"; B="$(cd "$(dirname "$0")" && pwd)"
A="$T/aars"; U="$T/aar-unpacked"; G="$T/generated-sources/r"
mkdir -p "$U" "$G" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pk=(com.wellebex.base)
for f in "$A"/*.aar; do
  n=$(basename "$f" .aar); d="$U/$n"
  [ -d "$d" ] || unzip -q -o "$f" -d "$d"
  dest="$T/classes"; case "$n" in androidx.test*) dest="$T/test-classes";; esac
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J "$G" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.wellebex\nandroid_merged_manifest=%s\n' \
  "$T/resources.ap_" "$B/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
