#!/bin/bash
# Called by the pom (process-sources) with the compile and plugin class paths: unpacks the AARs,
# makes R and the resource package with Debian's aapt, then compiles the Kotlin (with the Kotlin
# Android Extensions plugin) into target/classes, ahead of javac.
set -e
cp="$1"; pcp="$2"; t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/tmp $t/gen
if [ ! -f $t/app.ap_ ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $t/app.ap_ | head -1)" ]; then
  rm -rf $t/x
  for a in $t/aar/*.aar $t/aar-test/*.aar; do
    d=$t/x/$(basename $a .aar); o=$t/classes
    case $a in *aar-test*) d=$t/xt/$(basename $a .aar); o=$t/test-classes;; esac
    mkdir -p $d; unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $o
  done
  sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' $t/x/*/res/values*/*.xml
  sed -i 's/"@id\//"@+id\//g' $t/x/*/res/layout*/*.xml
  res=$(for r in $t/x/*/res; do echo "-S $r"; done)
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/x/*/AndroidManifest.xml | sort -u | tr '\n' ':')
  aapt package -f -m --auto-add-overlay -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_ \
    --extra-packages ${pk}com.zendarel.media.picker:org.litepal
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.skfbu.xinohw.kgir\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" > $t/test-classes/com/android/tools/test_config.properties
fi
kc=$t/kotlin-classes
if [ ! -d $kc ] || [ -n "$(find src/main/java stubs src/main/res $t/app.ap_ -newer $kc | head -1)" ]; then
  rm -rf $kc
  ext=$(echo "$pcp" | tr ':' '\n' | grep 'kotlin-android-extensions-1')
  java -cp "$pcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xplugin=$ext \
    -P plugin:org.jetbrains.kotlin.android:package=com.skfbu.xinohw.kgir \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -no-stdlib -no-reflect -jvm-target 17 -nowarn \
    -d $kc -classpath "$cp" src/main/java stubs $t/gen
  cp -r $kc/. $t/classes/
fi
