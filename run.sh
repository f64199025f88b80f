#!/usr/bin/env bash
# Starts the mod through the stand-in's launcher (stubs/src/main/java/host/Launcher.java), from run/ as Forge's
# development runs do. Arguments go to the launcher: none for a client, --server, or --data <folder>.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run && cd run
exec java -javaagent:"$HOME/.m2/repository/io/karma/scaffold/scaffold-stubs/1.0.0/scaffold-stubs-1.0.0.jar" \
    -cp "../target/classes:$(cat ../target/classpath.txt)" host.Launcher "$@"
