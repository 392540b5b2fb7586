-- The app's database and a small sample timetable, run once when the database is created.
CREATE TABLE ZTLSTATIONS (ZSTATIONID INTEGER PRIMARY KEY, ZNAME TEXT, ZNAMEHE TEXT, ZNAMERU TEXT,
    ZNAMEAR TEXT, ZLATITUDE REAL, ZLONGITUDE REAL);

-- One row a train's stop; ZDAYOFWEEK runs from 0 (Sunday) to 6 (Saturday), ZDIRECTION is 0 south,
-- 1 north, 2 east, 3 west, and ZDESTINATIONID is the train's last station.
CREATE TABLE ZTLSCHEDULE (Z_PK INTEGER PRIMARY KEY, ZSTATIONID INTEGER, ZTRAINNUMBER INTEGER,
    ZPLATFORM INTEGER, ZSEASON INTEGER, ZDIRECTION INTEGER, ZDESTINATIONID INTEGER, ZTIME TEXT,
    ZHOUR INTEGER, ZMINUTE INTEGER, ZDAYOFWEEK INTEGER);

CREATE TABLE ZTLRECENTSTATIONS (Z_PK INTEGER PRIMARY KEY, ZSTATIONID INTEGER, ZNAME TEXT,
    ZNAMEHE TEXT, ZNAMERU TEXT, ZNAMEAR TEXT, ZLATITUDE REAL, ZLONGITUDE REAL, ZINTERCHANGE INTEGER);

INSERT INTO ZTLSTATIONS VALUES
    (2300, 'Haifa Center', 'חיפה מרכז', 'Хайфа-Центр', 'حيفا المركز', 32.8225, 34.9987),
    (3100, 'Netanya', 'נתניה', 'Нетания', 'نتانيا', 32.3203, 34.8697),
    (3700, 'Tel Aviv Central', 'תל אביב מרכז', 'Тель-Авив Центр', 'تل أبيب المركز', 32.0838, 34.7982),
    (5000, 'Ashdod', 'אשדוד', 'Ашдод', 'أشدود', 31.7747, 34.6647),
    (7300, 'Beer Sheva', 'באר שבע', 'Беэр-Шева', 'بئر السبع', 31.2430, 34.7985),
    (6500, 'Jerusalem Malha', 'ירושלים מלחה', 'Иерусалим Мальха', 'القدس المالحة', 31.7480, 35.1890);

-- Every day: a train each hour from 5 to 21 south (line 0) and north (line 1), every two hours
-- east (line 2) and west (line 3), and one late train south at 23:10 whose last stops fall after
-- midnight. A line's number is its direction. The east-west line does not run on Saturdays.
INSERT INTO ZTLSCHEDULE (ZSTATIONID, ZTRAINNUMBER, ZPLATFORM, ZSEASON, ZDIRECTION, ZDESTINATIONID,
    ZTIME, ZHOUR, ZMINUTE, ZDAYOFWEEK)
WITH RECURSIVE
    day(d) AS (SELECT 0 UNION ALL SELECT d + 1 FROM day WHERE d < 6),
    hour(h) AS (SELECT 5 UNION ALL SELECT h + 1 FROM hour WHERE h < 21),
    stop(line, station, minutes, platform) AS (VALUES
        (0, 2300, 0, 1), (0, 3100, 25, 1), (0, 3700, 45, 2), (0, 5000, 75, 1), (0, 7300, 110, 1),
        (1, 7300, 0, 2), (1, 5000, 35, 2), (1, 3700, 65, 3), (1, 3100, 85, 2), (1, 2300, 110, 2),
        (2, 3700, 0, 4), (2, 6500, 35, 1),
        (3, 6500, 0, 2), (3, 3700, 35, 5)),
    train(number, line, start) AS (
        SELECT 100 + h, 0, h * 60 + 10 FROM hour
        UNION ALL SELECT 200 + h, 1, h * 60 + 20 FROM hour
        UNION ALL SELECT 300 + h, 2, h * 60 + 40 FROM hour WHERE h % 2 = 0
        UNION ALL SELECT 400 + h, 3, h * 60 + 5 FROM hour WHERE h % 2 = 1
        UNION ALL SELECT 199, 0, 23 * 60 + 10),
    destination(line, station) AS (
        SELECT line, station FROM stop s WHERE minutes = (SELECT MAX(minutes) FROM stop WHERE line = s.line))
SELECT s.station, t.number, s.platform, 0, t.line, dst.station,
    printf('%02d:%02d', (t.start + s.minutes) / 60 % 24, (t.start + s.minutes) % 60),
    (t.start + s.minutes) / 60 % 24, (t.start + s.minutes) % 60, d
FROM day, train t JOIN stop s ON s.line = t.line JOIN destination dst ON dst.line = t.line
WHERE t.line < 2 OR d < 6;
