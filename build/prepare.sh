#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after dependency:copy-dependencies put the AARs in
# target/aar-files:
# 1. each AAR is unpacked into target/aar/<name>; its classes go to target/classes (androidx.test,
#    which only Robolectric needs, to target/test-classes);
# 2. aapt makes every R class and the resource APK that Robolectric loads;
# 3. Robolectric's test_config.properties points at them;
# 4. gcc builds the native stand-in libyate for this machine.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/native" "$target/classes" "$target/test-classes/com/android/tools"

for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case $name in androidx.test.*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
done

res_args=(-S "$root/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
    name=$(basename "$dir")
    case $name in
        androidx.test.*) continue ;;                             # test-only
        androidx.core.*)  # for flexbox: its R; of its res only the ids, the rest clashes with support-compat's
            packages+=(androidx.core)
            mkdir -p "$target/androidx-core-ids/values"
            { echo '<resources>'; grep 'type="id"' "$dir/res/values/values.xml"; echo '</resources>'; } \
                > "$target/androidx-core-ids/values/ids.xml"
            res_args+=(-S "$target/androidx-core-ids")
            continue ;;
    esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenbevia.zhongzhi
PROPS

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -DSETTINGS_FILE="\"$root/stubs/stub.properties\"" \
    "$root/stubs/native/yate.c" -o "$target/native/libyate.so"

# the stub server (stubs/server), which the tests and the start command run on this machine
mkdir -p "$target/stub-server"
javac -nowarn -d "$target/stub-server" $(find "$root/stubs/server" -name '*.java')
