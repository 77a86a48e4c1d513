#!/bin/sh
# Opens the AARs that Maven copied into target/aar-main and target/aar-test: their classes go to
# target/classes and target/test-classes, and aapt makes R and target/resources.ap_ from the app's,
# the stand-ins' and the AndroidX libraries' resources.
set -e
top=$(pwd)
rm -rf target/aar && mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res="" packages=""
for aar in target/aar-main/*.aar target/aar-test/*.aar; do
  dir=$top/target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$top/$aar")
  case $aar in target/aar-test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF)
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case $aar in target/aar-test/*) continue ;; esac
  packages="$packages:$package"
  # The support library repeats AndroidX's attributes: its R classes come from AndroidX's resources.
  case $(basename "$aar") in com.android.support.*|android.arch.*) continue ;; esac
  [ -d "$dir/res" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "${packages#:}"
