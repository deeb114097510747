#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, from the project's folder):
# unpacks the aars that Maven copied to target/aars, compiles the app's resources, manifest and
# assets with Debian's aapt into target/resources.ap_ (the apk that Robolectric reads), generates
# the androidx R classes, and checks that aapt's ids equal those of the hand-written R.java.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars/unpacked" "$T/generated-sources/aapt"
mkdir -p "$T/aars/unpacked" "$T/classes" "$T/generated-sources/aapt" "$T/test-classes/com/android/tools"

# Classes of every aar (app, compile-only and test) go to target/classes.
for aar in "$T"/aars/all/*.aar; do
  dir="$T/aars/unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
done

# Resources of the app's own aars (compile and runtime scope) go to aapt.
res_args=() packages=()
for aar in "$T"/aars/app/*.aar; do
  dir="$T/aars/unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects <id name="x"/> inside <resources>
    { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0r sed -i 's/<id name=/<item type="id" name=/g'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"

# aapt's ids for the names that R.java also holds must be the same as R.java's.
ids() { # prints "type.name decimal-id" for each int field of an R.java
  awk 'function hex(s,  n, i) { n = 0; for (i = 3; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", tolower(substr(s, i, 1))) - 1; return n }
       /static final class|static class/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1) }
       /static (final )?int [A-Za-z_0-9]+ *=/ {
         line = $0; sub(/.*int /, "", line); gsub(/[ ;]/, "", line); split(line, kv, "=")
         v = kv[2]; if (v ~ /^0x/) v = hex(v); printf "%s.%s %.0f\n", type, kv[1], v }' "$1" | sort
}
generated="$T/generated-sources/aapt/com/melvolio/dua/R.java"
joined=$(join <(ids src/main/java/com/melvolio/dua/R.java) <(ids "$generated"))
diff_ids=$(awk '$2 != $3' <<< "$joined")
if [ -n "$diff_ids" ]; then
  echo "aapt's ids differ from R.java's (name R.java aapt):" >&2
  echo "$diff_ids" >&2
  exit 1
fi
echo "ids checked: $(wc -l <<< "$joined")"; rm "$generated"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melvolio.dua
EOF
