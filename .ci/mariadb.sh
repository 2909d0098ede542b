#!/usr/bin/env bash
# Installs Debian's MariaDB server if missing, starts it, and creates the database and user that
# the tests' and the example's settings name (aomi / aomi / aomi on localhost:3306).
set -eu
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe --user=mysql >/tmp/mariadb.log 2>&1 &)
  for _ in $(seq 1 60); do
    mariadb-admin ping --silent >/dev/null 2>&1 && break
    sleep 1
  done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS aomi DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'aomi'@'localhost' IDENTIFIED BY 'aomi';
CREATE USER IF NOT EXISTS 'aomi'@'127.0.0.1' IDENTIFIED BY 'aomi';
GRANT ALL PRIVILEGES ON aomi.* TO 'aomi'@'localhost';
GRANT ALL PRIVILEGES ON aomi.* TO 'aomi'@'127.0.0.1';
SQL
echo "MariaDB is up with database aomi"
