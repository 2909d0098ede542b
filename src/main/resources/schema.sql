CREATE TABLE IF NOT EXISTS business_summary (
    id INT AUTO_INCREMENT PRIMARY KEY,
    category_id VARCHAR(64),
    business VARCHAR(255),
    charge VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS last_ops_time (
    id INT AUTO_INCREMENT PRIMARY KEY,
    type INT NOT NULL,
    last_ops_time DATETIME(3)
);

CREATE TABLE IF NOT EXISTS ser_call_chain (
    chain_key VARCHAR(255) PRIMARY KEY,
    modify_time DATETIME(3)
);

CREATE TABLE IF NOT EXISTS unique_id (
    id INT AUTO_INCREMENT PRIMARY KEY,
    srv_name VARCHAR(128) NOT NULL,
    current_id BIGINT NOT NULL,
    UNIQUE KEY uk_srv_name (srv_name)
);
