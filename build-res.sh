#!/bin/sh
# Run by the build before compiling: unpacks the AAR dependencies into target/classes, links all
# resources with Debian's aapt (R for com.streamingvpn and the androidx packages) and builds the
# native tunnel stand-in (stubs/jni) into target/native.
set -e
T=target
cd $T/aar
for a in *.aar; do
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d ../classes -x 'META-INF/*'
  [ -d $d/res/values ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/*.xml
done
cd ../..
mkdir -p $T/generated-sources/r $T/native
aapt package -f -m --auto-add-overlay --extra-packages androidx.fragment:androidx.core:androidx.activity:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
  -M src/main/AndroidManifest.xml -S src/main/res $(for d in $T/aar/*/res; do [ -d $d ] && echo -S $d; done) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
J=${JAVA_HOME:-$(dirname $(dirname $(readlink -f $(which javac))))}
gcc -shared -fPIC -O2 -I$J/include -I$J/include/linux -o $T/native/libtun2http.so stubs/jni/tun2http.c
