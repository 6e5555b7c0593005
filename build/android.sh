#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources: bash build/android.sh <target dir>.
# Unpacks the AARs onto the class paths, compiles the resources with Debian's aapt (the app's resources
# keep the ids of the committed R.java) and tells Robolectric where resources and manifest are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
out=$target/generated-sources/aapt
rm -rf "$target/aar-unpacked" "$target/res" "$out"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar-unpacked" "$out"

res_args=() packages=()
unpack() { # <folder of AARs> <classes folder> <link resources: yes|no>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$3" = yes ] || [ ! -e "$target/aar/$(basename "$aar")" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    [ "$3" = yes ] || continue
    case "$(basename "$aar")" in material-*) continue ;; esac
    if [ -d "$dir/res" ]; then
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g'
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
}
unpack "$target/aar" "$target/classes" yes
unpack "$target/aar-test" "$target/test-classes" no

# The resources that res/ defines, as "type name", pinned to their ids in R.java (style dots become underscores).
cp -r "$base/src/main/res" "$target/res"
defined() {
  for f in "$target"/res/*/*; do
    dir=$(basename "$(dirname "$f")")
    [ "${dir%%-*}" = values ] || { n=$(basename "$f"); echo "${dir%%-*} ${n%%.*}"; }
  done
  cat "$target"/res/values*/*.xml 2>/dev/null |
    grep -oE '<(string|color|dimen|bool|integer|style|string-array|integer-array|array|attr) name="[^"]*"' |
    sed -E 's/^<(string-array|integer-array)/<array/; s/^<([a-z]+) name="([^"]*)"/\1 \2/' || true
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$target/res" | sed 's#@+id/#id #' || true
}
awk '/public static final class/ {type = $5}
     /public static int [A-Za-z0-9_]+ = 0x/ {sub(";", "", $6); print type, $4, $6}' \
  "$base/src/main/java/com/albenex/zendeyo/R.java" > "$target/r-ids.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  defined | sort -u | while read -r type name; do
    id=$(awk -v t="$type" -v n="${name//./_}" '$1 == t && $2 == n {print $3}' "$target/r-ids.txt")
    [ -n "$id" ] || continue
    if [ "$type" = id ]; then echo "  <item type=\"id\" name=\"$name\"/>"; fi
    echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > "$target/res/values/public.xml"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$target/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
rm -f "$out/com/albenex/zendeyo/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.albenex.zendeyo
EOF
