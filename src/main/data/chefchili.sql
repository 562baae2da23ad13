-- Recipe database (assets/<language>/chefchili.zip holds it as chefchili.db). Built by build/make-data.sh.
-- The tables and columns are the ones app/recipedb/RecipeDatabase.java queries. List columns such as
-- recipe.course hold names wrapped in commas (",Soup,Starter,"); recipe.base_ing holds one base
-- ingredient per entry of recipe.ingredients, wrapped in pipes; each ingredients entry is
-- "amount|description|ingredient name|unit|weight in grams" and entries are separated by commas.
-- soundx is the 4-character Soundex code of recipe_name (letters only); keto_phases flags phases 1|2|3.
PRAGMA foreign_keys = OFF;
BEGIN TRANSACTION;

CREATE TABLE recipe (
  recipe_id INTEGER PRIMARY KEY,
  recipe_name TEXT NOT NULL,
  also_known_as TEXT,
  soundx TEXT,
  image TEXT,
  ingredients TEXT,
  method TEXT,
  servings INTEGER,
  actual_time TEXT,
  rating REAL,
  calories_value REAL,
  rank INTEGER DEFAULT 0,
  is_paid INTEGER DEFAULT 0,
  current_selection INTEGER DEFAULT 99999,
  is_veg INTEGER DEFAULT 0,
  is_vegan INTEGER DEFAULT 0,
  is_nonveg INTEGER DEFAULT 0,
  beef_flag INTEGER DEFAULT 0,
  pork_flag INTEGER DEFAULT 0,
  Liqueur INTEGER DEFAULT 0,
  keto_phases TEXT,
  ethnicity TEXT,
  course TEXT,
  eating_time TEXT,
  type_of_diet TEXT,
  food_type TEXT,
  taste_bud TEXT,
  action TEXT,
  appliance TEXT,
  festival TEXT,
  base_ing TEXT,
  country TEXT,
  continent TEXT,
  occasion TEXT,
  flavor TEXT,
  theme TEXT,
  season TEXT
);

CREATE TABLE ethnicity (
  ethnicity_id INTEGER PRIMARY KEY,
  ethnicity_name TEXT NOT NULL,
  ethnicity_group TEXT,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (1, 'Italian', 'Europe', 'ethnicity_italian.png', 'ethnicity_italian.png', 1, 1);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (2, 'French', 'Europe', 'ethnicity_french.png', 'ethnicity_french.png', 1, 2);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (3, 'Indian', 'Asia', 'ethnicity_indian.png', 'ethnicity_indian.png', 1, 3);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (4, 'Thai', 'Asia', 'ethnicity_thai.png', 'ethnicity_thai.png', 1, 4);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (5, 'American', 'Americas', 'ethnicity_american.png', 'ethnicity_american.png', 1, 5);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (6, 'Middle Eastern', 'Middle East', 'ethnicity_middle_eastern.png', 'ethnicity_middle_eastern.png', 1, 6);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (7, 'Chinese', 'Asia', 'ethnicity_chinese.png', 'ethnicity_chinese.png', 1, 7);
INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, filter_status, [order]) VALUES (8, 'Irish', 'Europe', 'ethnicity_irish.png', 'ethnicity_irish.png', 1, 8);

CREATE TABLE course (
  course_id INTEGER PRIMARY KEY,
  course_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO course (course_id, course_name, image, filter_image, filter_status, [order]) VALUES (11, 'Starter', 'course_starter.png', 'course_starter.png', 1, 1);
INSERT INTO course (course_id, course_name, image, filter_image, filter_status, [order]) VALUES (12, 'Main Course', 'course_main_course.png', 'course_main_course.png', 1, 2);
INSERT INTO course (course_id, course_name, image, filter_image, filter_status, [order]) VALUES (13, 'Soup', 'course_soup.png', 'course_soup.png', 1, 3);
INSERT INTO course (course_id, course_name, image, filter_image, filter_status, [order]) VALUES (14, 'Curry', 'course_curry.png', 'course_curry.png', 1, 4);
INSERT INTO course (course_id, course_name, image, filter_image, filter_status, [order]) VALUES (16, 'Stew', 'course_stew.png', 'course_stew.png', 1, 5);

CREATE TABLE type_of_diet (
  type_of_diet_id INTEGER PRIMARY KEY,
  type_of_diet_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (1, 'Vegetarian', 'type_of_diet_vegetarian.png', 'type_of_diet_vegetarian.png', 1, 1);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (2, 'Vegan', 'type_of_diet_vegan.png', 'type_of_diet_vegan.png', 1, 2);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (3, 'Gluten Free', 'type_of_diet_gluten_free.png', 'type_of_diet_gluten_free.png', 1, 3);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (4, 'High Protein', 'type_of_diet_high_protein.png', 'type_of_diet_high_protein.png', 1, 4);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (5, 'Low Carb', 'type_of_diet_low_carb.png', 'type_of_diet_low_carb.png', 1, 5);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (19, 'Beef', 'type_of_diet_beef.png', 'type_of_diet_beef.png', 1, 6);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (20, 'Pork', 'type_of_diet_pork.png', 'type_of_diet_pork.png', 1, 7);
INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, filter_status, [order]) VALUES (21, 'Seafood', 'type_of_diet_seafood.png', 'type_of_diet_seafood.png', 1, 8);

CREATE TABLE food_type (
  food_type_id INTEGER PRIMARY KEY,
  food_type_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (1, 'Vegetables', 'food_type_vegetables.png', 'food_type_vegetables.png', 0, 1);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (2, 'Legumes', 'food_type_legumes.png', 'food_type_legumes.png', 0, 2);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (3, 'Poultry', 'food_type_poultry.png', 'food_type_poultry.png', 0, 3);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (4, 'Meat', 'food_type_meat.png', 'food_type_meat.png', 0, 4);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (5, 'Grains', 'food_type_grains.png', 'food_type_grains.png', 0, 5);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (6, 'Seafood', 'food_type_seafood.png', 'food_type_seafood.png', 1, 6);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (8, 'Dairy', 'food_type_dairy.png', 'food_type_dairy.png', 1, 7);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (42, 'Cheese', 'food_type_cheese.png', 'food_type_cheese.png', 0, 8);
INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, filter_status, [order]) VALUES (52, 'Nuts', 'food_type_nuts.png', 'food_type_nuts.png', 1, 9);

CREATE TABLE taste_bud (
  taste_bud_id INTEGER PRIMARY KEY,
  taste_bud_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO taste_bud (taste_bud_id, taste_bud_name, image, filter_image, filter_status, [order]) VALUES (1, 'Spicy', 'taste_bud_spicy.png', 'taste_bud_spicy.png', 1, 1);
INSERT INTO taste_bud (taste_bud_id, taste_bud_name, image, filter_image, filter_status, [order]) VALUES (2, 'Tangy', 'taste_bud_tangy.png', 'taste_bud_tangy.png', 1, 2);
INSERT INTO taste_bud (taste_bud_id, taste_bud_name, image, filter_image, filter_status, [order]) VALUES (3, 'Creamy', 'taste_bud_creamy.png', 'taste_bud_creamy.png', 1, 3);
INSERT INTO taste_bud (taste_bud_id, taste_bud_name, image, filter_image, filter_status, [order]) VALUES (4, 'Savory', 'taste_bud_savory.png', 'taste_bud_savory.png', 1, 4);
INSERT INTO taste_bud (taste_bud_id, taste_bud_name, image, filter_image, filter_status, [order]) VALUES (5, 'Sweet', 'taste_bud_sweet.png', 'taste_bud_sweet.png', 1, 5);

CREATE TABLE eating_time (
  eating_time_id INTEGER PRIMARY KEY,
  eating_time_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO eating_time (eating_time_id, eating_time_name, image, filter_image, filter_status, [order]) VALUES (1, 'Breakfast', 'eating_time_breakfast.png', 'eating_time_breakfast.png', 1, 1);
INSERT INTO eating_time (eating_time_id, eating_time_name, image, filter_image, filter_status, [order]) VALUES (2, 'Lunch', 'eating_time_lunch.png', 'eating_time_lunch.png', 1, 2);
INSERT INTO eating_time (eating_time_id, eating_time_name, image, filter_image, filter_status, [order]) VALUES (3, 'Dinner', 'eating_time_dinner.png', 'eating_time_dinner.png', 1, 3);

CREATE TABLE action (
  action_id INTEGER PRIMARY KEY,
  action_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO action (action_id, action_name, image, filter_image, filter_status, [order]) VALUES (1, 'Simmer', 'action_simmer.png', 'action_simmer.png', 1, 1);
INSERT INTO action (action_id, action_name, image, filter_image, filter_status, [order]) VALUES (2, 'Blend', 'action_blend.png', 'action_blend.png', 1, 2);
INSERT INTO action (action_id, action_name, image, filter_image, filter_status, [order]) VALUES (3, 'Saute', 'action_saute.png', 'action_saute.png', 1, 3);
INSERT INTO action (action_id, action_name, image, filter_image, filter_status, [order]) VALUES (4, 'Boil', 'action_boil.png', 'action_boil.png', 1, 4);
INSERT INTO action (action_id, action_name, image, filter_image, filter_status, [order]) VALUES (5, 'Bake', 'action_bake.png', 'action_bake.png', 1, 5);
INSERT INTO action (action_id, action_name, image, filter_image, filter_status, [order]) VALUES (6, 'Slow Cook', 'action_slow_cook.png', 'action_slow_cook.png', 1, 6);

CREATE TABLE appliance (
  appliance_id INTEGER PRIMARY KEY,
  appliance_name TEXT NOT NULL,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0
);
INSERT INTO appliance (appliance_id, appliance_name, image, filter_image, filter_status, [order]) VALUES (1, 'Stove', 'appliance_stove.png', 'appliance_stove.png', 1, 1);
INSERT INTO appliance (appliance_id, appliance_name, image, filter_image, filter_status, [order]) VALUES (2, 'Blender', 'appliance_blender.png', 'appliance_blender.png', 1, 2);
INSERT INTO appliance (appliance_id, appliance_name, image, filter_image, filter_status, [order]) VALUES (3, 'Oven', 'appliance_oven.png', 'appliance_oven.png', 1, 3);
INSERT INTO appliance (appliance_id, appliance_name, image, filter_image, filter_status, [order]) VALUES (4, 'Pressure Cooker', 'appliance_pressure_cooker.png', 'appliance_pressure_cooker.png', 1, 4);
INSERT INTO appliance (appliance_id, appliance_name, image, filter_image, filter_status, [order]) VALUES (5, 'Slow Cooker', 'appliance_slow_cooker.png', 'appliance_slow_cooker.png', 1, 5);

CREATE TABLE festival (
  festival_id INTEGER PRIMARY KEY,
  festival_name TEXT NOT NULL,
  festival_type TEXT,
  impact TEXT,
  image TEXT,
  filter_image TEXT,
  status INTEGER DEFAULT 1,
  filter_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0,
  recipe_count INTEGER DEFAULT 0,
  recipe_count_veg INTEGER DEFAULT 0,
  recipe_count_vegan INTEGER DEFAULT 0,
  recipe_count_non_veg INTEGER DEFAULT 0,
  keto_phase_1_count INTEGER DEFAULT 0,
  keto_phase_2_count INTEGER DEFAULT 0,
  keto_phase_3_count INTEGER DEFAULT 0,
  startTime INTEGER DEFAULT 0,
  endTime INTEGER DEFAULT 0
);
INSERT INTO festival (festival_id, festival_name, festival_type, impact, image, filter_image, filter_status, [order]) VALUES (1, 'Christmas', 'religious', 'global', 'festival_christmas.png', 'festival_christmas.png', 1, 1);
INSERT INTO festival (festival_id, festival_name, festival_type, impact, image, filter_image, filter_status, [order]) VALUES (2, 'Thanksgiving', 'national', 'regional', 'festival_thanksgiving.png', 'festival_thanksgiving.png', 1, 2);
INSERT INTO festival (festival_id, festival_name, festival_type, impact, image, filter_image, filter_status, [order]) VALUES (3, 'Diwali', 'religious', 'regional', 'festival_diwali.png', 'festival_diwali.png', 1, 3);
INSERT INTO festival (festival_id, festival_name, festival_type, impact, image, filter_image, filter_status, [order]) VALUES (4, 'Halloween', 'cultural', 'global', 'festival_halloween.png', 'festival_halloween.png', 1, 4);
INSERT INTO festival (festival_id, festival_name, festival_type, impact, image, filter_image, filter_status, [order]) VALUES (5, 'Lunar New Year', 'cultural', 'regional', 'festival_lunar_new_year.png', 'festival_lunar_new_year.png', 1, 5);

CREATE TABLE category (
  cat_id INTEGER PRIMARY KEY,
  category_name TEXT NOT NULL,
  table_name TEXT NOT NULL,
  status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0
);
-- table_name names both a table above and a recipe column that loadRecipeDetail selects.
INSERT INTO category VALUES (1, 'Cuisine', 'ethnicity', 1, 1);
INSERT INTO category VALUES (2, 'Course', 'course', 1, 2);
INSERT INTO category VALUES (3, 'Diet', 'type_of_diet', 1, 3);
INSERT INTO category VALUES (4, 'Food Type', 'food_type', 1, 4);
INSERT INTO category VALUES (5, 'Taste', 'taste_bud', 1, 5);
INSERT INTO category VALUES (6, 'Eating Time', 'eating_time', 1, 6);
INSERT INTO category VALUES (7, 'Cooking Method', 'action', 1, 7);
INSERT INTO category VALUES (8, 'Festival', 'festival', 1, 8);

CREATE TABLE home_category (
  cat_id INTEGER PRIMARY KEY,
  home_category_name TEXT NOT NULL,
  home_category_name_english TEXT,
  table_name TEXT NOT NULL,
  status INTEGER DEFAULT 1,
  new_ui_status INTEGER DEFAULT 1,
  [order] INTEGER DEFAULT 0
);
INSERT INTO home_category VALUES (1, 'Cuisines', 'Cuisines', 'ethnicity', 1, 1, 1);
INSERT INTO home_category VALUES (2, 'Courses', 'Courses', 'course', 1, 1, 2);
INSERT INTO home_category VALUES (3, 'Diets', 'Diets', 'type_of_diet', 1, 1, 3);
INSERT INTO home_category VALUES (4, 'Taste Buds', 'Taste Buds', 'taste_bud', 1, 1, 4);
INSERT INTO home_category VALUES (5, 'Cooking Methods', 'Cooking Methods', 'action', 1, 1, 5);
INSERT INTO home_category VALUES (6, 'Appliances', 'Appliances', 'appliance', 1, 1, 6);
INSERT INTO home_category VALUES (7, 'Festivals', 'Festivals', 'festival', 1, 1, 7);
INSERT INTO home_category VALUES (8, 'Eating Time', 'Eating Time', 'eating_time', 1, 1, 8);
INSERT INTO home_category VALUES (9, 'Food Types', 'Food Types', 'food_type', 1, 1, 9);

-- recipes
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  1,
  'Classic Tomato Soup',
  'tomato bisque|cream of tomato',
  'C422',
  'recipe_tomato_soup.png',
  '6|ripe and chopped|Tomatoes|nos|720,1|finely chopped|Onion|nos|110,3|crushed|Garlic|cloves|15,2|hot|Vegetable Stock|cup|480,0.5|fresh|Fresh Cream|cup|120,2|unsalted|Butter|tbsp|28,1|or to taste|Salt|tsp|6,8|torn|Basil Leaves|leaves|4',
  '1. Melt the butter in a large pot over medium heat and cook the onion for 5 minutes until soft.

2. Add the garlic and cook for 1 minute until fragrant.

3. Add the tomatoes and the stock. Bring to a boil then simmer for 20 minutes.

4. Blend until smooth, stir in the cream and season with salt.

5. Serve hot with the torn basil leaves on top.',
  4,
  '35 mins',
  4.6,
  180,
  95,
  1,
  0,
  0,
  0,
  0,
  0,
  '0|1|1',
  ',Italian,',
  ',Soup,',
  ',Lunch,Dinner,',
  ',Vegetarian,Gluten Free,',
  ',Vegetables,Dairy,',
  ',Tangy,Creamy,',
  ',Simmer,Blend,',
  ',Stove,Blender,',
  NULL,
  '|tomato|onion|garlic|vegetable stock|cream|butter|salt|basil|',
  ',Italy,',
  ',Europe,',
  ',Weeknight,',
  ',Herby,',
  ',Comfort Food,',
  ',Autumn,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  2,
  'Creamy Pumpkin Soup',
  'pumpkin bisque',
  'C651',
  'recipe_pumpkin_soup.png',
  '500|peeled and cubed|Pumpkin|g|500,1|chopped|Onion|nos|110,2|minced|Garlic|cloves|10,3|hot|Vegetable Stock|cup|720,0.25|fresh|Fresh Cream|cup|60,1|unsalted|Butter|tbsp|14,1|or to taste|Salt|tsp|6,0.5|freshly ground|Black Pepper|tsp|1',
  '1. Melt the butter in a pot and cook the onion and garlic for 5 minutes.

2. Add the pumpkin and the stock and simmer for 25 minutes until the pumpkin is tender.

3. Blend until smooth and velvety.

4. Stir in the cream, season with salt and pepper and warm through before serving.',
  4,
  '45 mins',
  4.7,
  210,
  90,
  1,
  0,
  0,
  0,
  0,
  0,
  '0|0|1',
  ',American,',
  ',Soup,',
  ',Dinner,',
  ',Vegetarian,Gluten Free,',
  ',Vegetables,Dairy,',
  ',Creamy,Sweet,',
  ',Simmer,Blend,',
  ',Stove,Blender,',
  ',Thanksgiving,Halloween,',
  '|pumpkin|onion|garlic|vegetable stock|cream|butter|salt|black pepper|',
  ',United States,',
  ',North America,',
  ',Holiday,',
  ',Nutty,',
  ',Comfort Food,',
  ',Autumn,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  3,
  'Red Lentil Soup',
  'mercimek soup|lentil soup',
  'R345',
  'recipe_red_lentil_soup.png',
  '1|rinsed|Red Lentils|cup|190,1|chopped|Onion|nos|110,1|diced|Carrot|nos|60,2|minced|Garlic|cloves|10,1|ground|Cumin|tsp|2,4|hot|Vegetable Stock|cup|960,2|extra virgin|Olive Oil|tbsp|27,1|juiced|Lime|nos|65,1|or to taste|Salt|tsp|6',
  '1. Heat the oil in a pot and cook the onion and carrot for 5 minutes.

2. Add the garlic and cumin and stir for 1 minute.

3. Add the lentils and the stock and simmer for 20 minutes until the lentils fall apart.

4. Blend until smooth, add the lime juice and season with salt.',
  4,
  '30 mins',
  4.8,
  240,
  88,
  1,
  1,
  0,
  0,
  0,
  0,
  '0|0|0',
  ',Middle Eastern,',
  ',Soup,',
  ',Lunch,',
  ',Vegan,Vegetarian,High Protein,Gluten Free,',
  ',Legumes,Vegetables,',
  ',Savory,Spicy,',
  ',Simmer,Blend,',
  ',Stove,Blender,Pressure Cooker,',
  NULL,
  '|red lentils|onion|carrot|garlic|cumin|vegetable stock|olive oil|lime|salt|',
  ',Turkey,',
  ',Asia,',
  ',Weeknight,',
  ',Earthy,',
  ',Healthy,',
  ',Winter,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  4,
  'Chicken Noodle Soup',
  'chicken soup',
  'C253',
  'recipe_chicken_noodle_soup.png',
  '300|boneless|Chicken Breast|g|300,100|dried|Egg Noodles|g|100,2|sliced|Carrot|nos|120,2|sliced|Celery|stalks|80,1|chopped|Onion|nos|110,6|low sodium|Chicken Stock|cup|1440,1|dried|Thyme|tsp|1,1|or to taste|Salt|tsp|6,0.5|freshly ground|Black Pepper|tsp|1',
  '1. Bring the stock to a boil in a large pot and add the chicken. Simmer for 15 minutes.

2. Lift out the chicken and shred it with two forks.

3. Add the onion, carrot, celery and thyme to the pot and simmer for 10 minutes.

4. Add the noodles and cook for 8 minutes until tender.

5. Return the chicken, season with salt and pepper and serve.',
  6,
  '50 mins',
  4.7,
  260,
  92,
  0,
  0,
  1,
  0,
  0,
  0,
  '0|0|1',
  ',American,',
  ',Soup,Main Course,',
  ',Lunch,Dinner,',
  ',High Protein,',
  ',Poultry,Grains,Vegetables,',
  ',Savory,',
  ',Boil,Simmer,',
  ',Stove,',
  NULL,
  '|chicken|egg noodles|carrot|celery|onion|chicken stock|thyme|salt|black pepper|',
  ',United States,',
  ',North America,',
  ',Sick Day,',
  ',Herby,',
  ',Comfort Food,',
  ',Winter,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  5,
  'Minestrone',
  'italian vegetable soup',
  'M523',
  'recipe_minestrone.png',
  '2|extra virgin|Olive Oil|tbsp|27,1|chopped|Onion|nos|110,1|diced|Carrot|nos|60,2|diced|Celery|stalks|80,2|minced|Garlic|cloves|10,4|chopped|Tomatoes|nos|480,1|cooked|Cannellini Beans|cup|180,0.5|small shapes|Pasta|cup|50,5|hot|Vegetable Stock|cup|1200,6|torn|Basil Leaves|leaves|3,1|or to taste|Salt|tsp|6',
  '1. Heat the oil and saute the onion, carrot and celery for 8 minutes.

2. Add the garlic and tomatoes and cook for 5 minutes.

3. Pour in the stock, add the beans and simmer for 20 minutes.

4. Add the pasta and cook for 10 minutes until tender.

5. Season with salt and finish with the basil leaves.',
  6,
  '55 mins',
  4.5,
  220,
  85,
  1,
  1,
  0,
  0,
  0,
  0,
  '0|0|0',
  ',Italian,',
  ',Soup,',
  ',Lunch,',
  ',Vegan,Vegetarian,',
  ',Vegetables,Legumes,Grains,',
  ',Savory,',
  ',Saute,Simmer,',
  ',Stove,',
  NULL,
  '|olive oil|onion|carrot|celery|garlic|tomato|cannellini beans|pasta|vegetable stock|basil|salt|',
  ',Italy,',
  ',Europe,',
  ',Family Meal,',
  ',Herby,',
  ',Healthy,',
  ',Spring,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  6,
  'French Onion Soup',
  'soupe a l oignon',
  'F652',
  'recipe_french_onion_soup.png',
  '4|thinly sliced|Onions|nos|440,3|unsalted|Butter|tbsp|42,1|fresh leaves|Thyme|tsp|1,1|dried|Bay Leaf|nos|0.5,5|hot|Vegetable Stock|cup|1200,4|toasted|Baguette Slices|slices|100,100|grated|Gruyere Cheese|g|100,1|or to taste|Salt|tsp|6',
  '1. Melt the butter in a heavy pot and cook the onions slowly for 40 minutes until deep golden.

2. Add the thyme, bay leaf and stock and simmer for 15 minutes. Season with salt.

3. Ladle the soup into oven-proof bowls and top each with a slice of toasted baguette.

4. Cover with the cheese and bake at 220 C for 10 minutes until bubbling.',
  4,
  '70 mins',
  4.6,
  330,
  80,
  1,
  0,
  0,
  0,
  0,
  0,
  '0|0|1',
  ',French,',
  ',Soup,Starter,',
  ',Dinner,',
  ',Vegetarian,',
  ',Vegetables,Dairy,Cheese,',
  ',Savory,',
  ',Saute,Bake,',
  ',Stove,Oven,',
  ',Christmas,',
  '|onion|butter|thyme|bay leaf|vegetable stock|bread|cheese|salt|',
  ',France,',
  ',Europe,',
  ',Dinner Party,',
  ',Rich,',
  ',Classic,',
  ',Winter,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  7,
  'Thai Coconut Shrimp Soup',
  'tom kha goong|coconut prawn soup',
  'T225',
  'recipe_thai_coconut_shrimp_soup.png',
  '250|peeled and deveined|Shrimp|g|250,400|full fat|Coconut Milk|ml|400,2|bruised|Lemongrass|stalks|40,1|sliced|Ginger|inch|10,150|sliced|Mushrooms|g|150,1|juiced|Lime|nos|65,1|to season|Fish Sauce|tbsp|18,2|hot|Vegetable Stock|cup|480,2|chopped|Coriander Leaves|tbsp|2',
  '1. Simmer the stock with the lemongrass and ginger for 10 minutes.

2. Add the coconut milk and mushrooms and simmer for 5 minutes.

3. Add the shrimp and cook for 3 minutes until pink.

4. Season with the fish sauce and lime juice and scatter over the coriander.',
  4,
  '30 mins',
  4.8,
  290,
  93,
  0,
  0,
  1,
  0,
  0,
  0,
  '1|1|1',
  ',Thai,',
  ',Soup,',
  ',Dinner,',
  ',Seafood,Gluten Free,Low Carb,',
  ',Seafood,Vegetables,',
  ',Spicy,Tangy,Creamy,',
  ',Simmer,',
  ',Stove,',
  NULL,
  '|shrimp|coconut milk|lemongrass|ginger|mushroom|lime|fish sauce|vegetable stock|coriander leaves|',
  ',Thailand,',
  ',Asia,',
  ',Date Night,',
  ',Citrus,',
  ',Street Food,',
  ',Summer,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  8,
  'Beef and Barley Stew',
  'irish beef stew',
  'B153',
  'recipe_beef_barley_stew.png',
  '500|cut in chunks|Beef Chuck|g|500,0.5|rinsed|Pearl Barley|cup|100,2|sliced|Carrot|nos|120,2|peeled and cubed|Potatoes|nos|340,1|chopped|Onion|nos|110,6|hot|Beef Stock|cup|1440,2|dried|Bay Leaf|nos|1,1|dried|Thyme|tsp|1,1|or to taste|Salt|tsp|6,0.5|freshly ground|Black Pepper|tsp|1',
  '1. Brown the beef in batches in a hot pot and set aside.

2. Cook the onion in the same pot for 5 minutes.

3. Return the beef, add the stock, barley, bay leaves and thyme and simmer covered for 1 hour.

4. Add the carrots and potatoes and cook for 40 minutes more until everything is tender.

5. Season with salt and pepper and remove the bay leaves before serving.',
  6,
  '2 hrs',
  4.5,
  420,
  78,
  0,
  0,
  1,
  1,
  0,
  0,
  '0|0|0',
  ',Irish,',
  ',Stew,Main Course,',
  ',Dinner,',
  ',High Protein,Beef,',
  ',Meat,Grains,Vegetables,',
  ',Savory,',
  ',Slow Cook,Simmer,',
  ',Slow Cooker,Stove,',
  ',Christmas,',
  '|beef|barley|carrot|potato|onion|beef stock|bay leaf|thyme|salt|black pepper|',
  ',Ireland,',
  ',Europe,',
  ',Family Meal,',
  ',Hearty,',
  ',Comfort Food,',
  ',Winter,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  9,
  'Chickpea and Spinach Curry',
  'chana saag',
  'C215',
  'recipe_chickpea_spinach_curry.png',
  '2|cooked|Chickpeas|cup|330,200|washed|Spinach|g|200,1|chopped|Onion|nos|110,2|chopped|Tomatoes|nos|240,3|minced|Garlic|cloves|15,1|grated|Ginger|inch|10,1|whole|Cumin|tsp|2,0.5|ground|Turmeric|tsp|1.5,200|light|Coconut Milk|ml|200,2|any neutral|Olive Oil|tbsp|27,1|or to taste|Salt|tsp|6',
  '1. Heat the oil and fry the cumin seeds for 30 seconds.

2. Add the onion and cook for 6 minutes, then add the garlic, ginger and turmeric.

3. Add the tomatoes and cook until soft, then add the chickpeas and coconut milk.

4. Simmer for 10 minutes, stir in the spinach until wilted and season with salt.',
  4,
  '35 mins',
  4.7,
  310,
  91,
  1,
  1,
  0,
  0,
  0,
  0,
  '0|0|0',
  ',Indian,',
  ',Curry,Main Course,',
  ',Lunch,Dinner,',
  ',Vegan,Vegetarian,High Protein,Gluten Free,',
  ',Legumes,Vegetables,',
  ',Spicy,Savory,',
  ',Saute,Simmer,',
  ',Stove,Pressure Cooker,',
  ',Diwali,',
  '|chickpeas|spinach|onion|tomato|garlic|ginger|cumin|turmeric|coconut milk|olive oil|salt|',
  ',India,',
  ',Asia,',
  ',Weeknight,',
  ',Spiced,',
  ',Healthy,',
  ',Winter,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  10,
  'Cream of Mushroom Soup',
  'mushroom soup',
  'C651',
  'recipe_mushroom_soup.png',
  '400|sliced|Mushrooms|g|400,1|chopped|Onion|nos|110,2|minced|Garlic|cloves|10,2|unsalted|Butter|tbsp|28,1|fresh leaves|Thyme|tsp|1,3|hot|Vegetable Stock|cup|720,0.5|fresh|Fresh Cream|cup|120,1|or to taste|Salt|tsp|6,0.5|freshly ground|Black Pepper|tsp|1',
  '1. Melt the butter and cook the onion for 5 minutes.

2. Add the mushrooms, garlic and thyme and cook for 10 minutes until browned.

3. Pour in the stock and simmer for 15 minutes.

4. Blend half of the soup, stir it back in with the cream and season with salt and pepper.',
  4,
  '40 mins',
  4.4,
  230,
  76,
  1,
  0,
  0,
  0,
  0,
  0,
  '0|1|1',
  ',French,',
  ',Soup,Starter,',
  ',Dinner,',
  ',Vegetarian,Low Carb,',
  ',Vegetables,Dairy,',
  ',Creamy,Savory,',
  ',Saute,Blend,',
  ',Stove,Blender,',
  ',Christmas,',
  '|mushroom|onion|garlic|butter|thyme|vegetable stock|cream|salt|black pepper|',
  ',France,',
  ',Europe,',
  ',Dinner Party,',
  ',Earthy,',
  ',Classic,',
  ',Autumn,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  11,
  'Pork and Bok Choy Noodle Soup',
  'pork noodle soup',
  'P625',
  'recipe_pork_noodle_soup.png',
  '300|thinly sliced|Pork Tenderloin|g|300,150|dried|Egg Noodles|g|150,2|halved|Bok Choy|nos|200,1|sliced|Ginger|inch|10,2|sliced|Garlic|cloves|10,2|light|Soy Sauce|tbsp|32,5|low sodium|Chicken Stock|cup|1200,2|sliced|Spring Onions|nos|30',
  '1. Bring the stock to a boil with the ginger and garlic and simmer for 10 minutes.

2. Cook the noodles in the broth for 4 minutes.

3. Add the pork and the bok choy and cook for 3 minutes until the pork is done.

4. Season with the soy sauce and top with the spring onions.',
  4,
  '30 mins',
  4.5,
  380,
  82,
  0,
  0,
  1,
  0,
  1,
  0,
  '0|0|0',
  ',Chinese,',
  ',Soup,Main Course,',
  ',Dinner,',
  ',High Protein,Pork,',
  ',Meat,Grains,Vegetables,',
  ',Savory,',
  ',Boil,',
  ',Stove,',
  ',Lunar New Year,',
  '|pork|egg noodles|bok choy|ginger|garlic|soy sauce|chicken stock|spring onion|',
  ',China,',
  ',Asia,',
  ',Weeknight,',
  ',Umami,',
  ',Street Food,',
  ',Winter,');
INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, ingredients, method, servings, actual_time, rating, calories_value, rank, is_veg, is_vegan, is_nonveg, beef_flag, pork_flag, Liqueur, keto_phases, ethnicity, course, eating_time, type_of_diet, food_type, taste_bud, action, appliance, festival, base_ing, country, continent, occasion, flavor, theme, season) VALUES (
  12,
  'Carrot Ginger Soup',
  'carrot and cashew soup',
  'C632',
  'recipe_carrot_ginger_soup.png',
  '6|peeled and sliced|Carrots|nos|360,1|chopped|Onion|nos|110,2|grated|Ginger|inch|20,0.25|raw|Cashew Nuts|cup|35,4|hot|Vegetable Stock|cup|960,2|extra virgin|Olive Oil|tbsp|27,0.5|ground|Turmeric|tsp|1.5,1|or to taste|Salt|tsp|6',
  '1. Heat the oil and cook the onion and ginger for 5 minutes.

2. Add the carrots, turmeric and cashews and stir for 2 minutes.

3. Add the stock and simmer for 25 minutes until the carrots are soft.

4. Blend until silky and season with salt.',
  4,
  '40 mins',
  4.6,
  200,
  86,
  1,
  1,
  0,
  0,
  0,
  0,
  '0|0|0',
  ',American,',
  ',Soup,Starter,',
  ',Lunch,',
  ',Vegan,Vegetarian,Gluten Free,',
  ',Vegetables,Nuts,',
  ',Sweet,Spicy,',
  ',Simmer,Blend,',
  ',Stove,Blender,',
  ',Thanksgiving,',
  '|carrot|onion|ginger|cashew nuts|vegetable stock|olive oil|turmeric|salt|',
  ',United States,',
  ',North America,',
  ',Holiday,',
  ',Zesty,',
  ',Healthy,',
  ',Spring,');

-- per-item recipe counts (all, veg, vegan, non-veg) and keto phase counts, from the rows above
UPDATE ethnicity SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND 1);
UPDATE ethnicity SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND is_veg = 1);
UPDATE ethnicity SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND is_vegan = 1);
UPDATE ethnicity SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND is_nonveg = 1);
UPDATE ethnicity SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE ethnicity SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE ethnicity SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.ethnicity LIKE '%,' || ethnicity.ethnicity_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE course SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND 1);
UPDATE course SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND is_veg = 1);
UPDATE course SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND is_vegan = 1);
UPDATE course SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND is_nonveg = 1);
UPDATE course SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE course SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE course SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.course LIKE '%,' || course.course_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE type_of_diet SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND 1);
UPDATE type_of_diet SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND is_veg = 1);
UPDATE type_of_diet SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND is_vegan = 1);
UPDATE type_of_diet SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND is_nonveg = 1);
UPDATE type_of_diet SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE type_of_diet SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE type_of_diet SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.type_of_diet LIKE '%,' || type_of_diet.type_of_diet_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE food_type SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND 1);
UPDATE food_type SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND is_veg = 1);
UPDATE food_type SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND is_vegan = 1);
UPDATE food_type SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND is_nonveg = 1);
UPDATE food_type SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE food_type SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE food_type SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.food_type LIKE '%,' || food_type.food_type_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE taste_bud SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND 1);
UPDATE taste_bud SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND is_veg = 1);
UPDATE taste_bud SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND is_vegan = 1);
UPDATE taste_bud SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND is_nonveg = 1);
UPDATE taste_bud SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE taste_bud SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE taste_bud SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.taste_bud LIKE '%,' || taste_bud.taste_bud_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE eating_time SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND 1);
UPDATE eating_time SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND is_veg = 1);
UPDATE eating_time SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND is_vegan = 1);
UPDATE eating_time SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND is_nonveg = 1);
UPDATE eating_time SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE eating_time SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE eating_time SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.eating_time LIKE '%,' || eating_time.eating_time_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE action SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND 1);
UPDATE action SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND is_veg = 1);
UPDATE action SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND is_vegan = 1);
UPDATE action SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND is_nonveg = 1);
UPDATE action SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE action SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE action SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.action LIKE '%,' || action.action_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE appliance SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND 1);
UPDATE appliance SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND is_veg = 1);
UPDATE appliance SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND is_vegan = 1);
UPDATE appliance SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND is_nonveg = 1);
UPDATE appliance SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE appliance SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE appliance SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.appliance LIKE '%,' || appliance.appliance_name || ',%' AND substr(keto_phases,5,1) = '1');
UPDATE festival SET recipe_count = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND 1);
UPDATE festival SET recipe_count_veg = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND is_veg = 1);
UPDATE festival SET recipe_count_vegan = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND is_vegan = 1);
UPDATE festival SET recipe_count_non_veg = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND is_nonveg = 1);
UPDATE festival SET keto_phase_1_count = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND substr(keto_phases,1,1) = '1');
UPDATE festival SET keto_phase_2_count = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND substr(keto_phases,3,1) = '1');
UPDATE festival SET keto_phase_3_count = (SELECT count(*) FROM recipe WHERE recipe.festival LIKE '%,' || festival.festival_name || ',%' AND substr(keto_phases,5,1) = '1');

CREATE TABLE base_ingredient (
  id INTEGER PRIMARY KEY,
  base_ing_name TEXT NOT NULL,
  also_known_as TEXT,
  ing_type TEXT,
  ing_sub_type TEXT,
  rich_value TEXT,
  base_ing_image TEXT,
  language_id INTEGER,
  item_status INTEGER DEFAULT 1,
  beef_flag INTEGER DEFAULT 0,
  pork_flag INTEGER DEFAULT 0
);
-- rich_value colours the ingredient row: Green, Amber, or anything else for the default.
INSERT INTO base_ingredient VALUES (1, 'tomato', 'love apple', 'Vegetable', 'fruit vegetable', 'Green', 'ing_tomato.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (2, 'onion', 'bulb onion', 'Vegetable', 'bulb', 'Green', 'ing_onion.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (3, 'garlic', NULL, 'Vegetable', 'bulb', 'Green', 'ing_garlic.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (4, 'carrot', NULL, 'Vegetable', 'root', 'Green', 'ing_carrot.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (5, 'potato', NULL, 'Vegetable', 'root', 'Amber', 'ing_potato.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (6, 'red lentils', 'masoor dal', 'Legume', 'pulse', 'Green', 'ing_red_lentils.png', 1, 1, 0, 0);
INSERT INTO base_ingredient VALUES (7, 'chicken', NULL, 'Poultry', 'white meat', 'Green', 'ing_chicken.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (8, 'cream', 'heavy cream', 'Dairy', 'milk product', 'Amber', 'ing_cream.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (9, 'butter', NULL, 'Dairy', 'milk product', 'Amber', 'ing_butter.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (10, 'pumpkin', 'winter squash', 'Vegetable', 'squash', 'Green', 'ing_pumpkin.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (11, 'coconut milk', NULL, 'Fruit', 'coconut', 'Amber', 'ing_coconut_milk.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (12, 'ginger', NULL, 'Spice', 'root', 'Green', 'ing_ginger.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (13, 'shrimp', 'prawn', 'Seafood', 'shellfish', 'Green', 'ing_shrimp.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (14, 'beef', 'beef chuck', 'Meat', 'red meat', 'Amber', 'ing_beef.png', NULL, 1, 1, 0);
INSERT INTO base_ingredient VALUES (15, 'pork', 'pork tenderloin', 'Meat', 'red meat', 'Amber', 'ing_pork.png', NULL, 1, 0, 1);
INSERT INTO base_ingredient VALUES (16, 'mushroom', 'button mushroom', 'Vegetable', 'fungus', 'Green', 'ing_mushroom.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (17, 'celery', NULL, 'Vegetable', 'stalk', 'Green', 'ing_celery.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (18, 'pasta', 'ditalini', 'Grain', 'wheat', 'Amber', 'ing_pasta.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (19, 'vegetable stock', 'vegetable broth', 'Stock', 'vegetable', 'Green', 'ing_vegetable_stock.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (20, 'olive oil', NULL, 'Oil', 'vegetable oil', 'Amber', 'ing_olive_oil.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (21, 'cheese', 'gruyere', 'Dairy', 'cheese', 'Red', 'ing_cheese.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (22, 'chickpeas', 'garbanzo beans', 'Legume', 'pulse', 'Green', 'ing_chickpeas.png', 2, 1, 0, 0);
INSERT INTO base_ingredient VALUES (23, 'spinach', NULL, 'Vegetable', 'leafy green', 'Green', 'ing_spinach.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (24, 'cashew nuts', 'cashews', 'Nut', 'nut', 'Amber', 'ing_cashew_nuts.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (25, 'barley', 'pearl barley', 'Grain', 'whole grain', 'Green', 'ing_barley.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (26, 'lemongrass', NULL, 'Herb', 'stalk', 'Green', 'ing_lemongrass.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (27, 'cumin', 'cumin seeds', 'Spice', 'seed', 'Green', 'ing_cumin.png', 3, 1, 0, 0);
INSERT INTO base_ingredient VALUES (28, 'salt', 'table salt', 'Spice', 'mineral', 'Red', 'ing_salt.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (29, 'black pepper', 'peppercorns', 'Spice', 'seed', 'Green', 'ing_black_pepper.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (30, 'bread', 'baguette', 'Grain', 'wheat', 'Amber', 'ing_bread.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (31, 'cannellini beans', 'white kidney beans', 'Legume', 'bean', 'Green', 'ing_cannellini_beans.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (32, 'egg noodles', NULL, 'Grain', 'wheat', 'Amber', 'ing_egg_noodles.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (33, 'lime', NULL, 'Fruit', 'citrus', 'Green', 'ing_lime.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (34, 'bay leaf', 'laurel leaf', 'Herb', 'leaf', 'Green', 'ing_bay_leaf.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (35, 'chicken stock', 'chicken broth', 'Poultry', 'stock', 'Green', 'ing_chicken_stock.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (36, 'beef stock', 'beef broth', 'Meat', 'stock', 'Green', 'ing_beef_stock.png', NULL, 1, 1, 0);
INSERT INTO base_ingredient VALUES (37, 'basil', 'sweet basil', 'Herb', 'leaf', 'Green', 'ing_basil.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (38, 'coriander leaves', 'cilantro', 'Herb', 'leaf', 'Green', 'ing_coriander_leaves.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (39, 'thyme', NULL, 'Herb', 'leaf', 'Green', 'ing_thyme.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (40, 'turmeric', 'haldi', 'Spice', 'root', 'Green', 'ing_turmeric.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (41, 'fish sauce', NULL, 'Seafood', 'sauce', 'Red', 'ing_fish_sauce.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (42, 'soy sauce', NULL, 'Sauce', 'soy', 'Red', 'ing_soy_sauce.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (43, 'bok choy', 'pak choi', 'Vegetable', 'leafy green', 'Green', 'ing_bok_choy.png', NULL, 1, 0, 0);
INSERT INTO base_ingredient VALUES (44, 'spring onion', 'scallion,green onion', 'Vegetable', 'bulb', 'Green', 'ing_spring_onion.png', NULL, 1, 0, 0);

CREATE TABLE ld_word (
  language_id INTEGER PRIMARY KEY,
  meaning TEXT NOT NULL
);
-- the name an ingredient search shows beside a base ingredient with this language_id
INSERT INTO ld_word VALUES (1, 'masoor dal');
INSERT INTO ld_word VALUES (2, 'kabuli chana');
INSERT INTO ld_word VALUES (3, 'jeera');

CREATE TABLE ingredient (
  ingredient_id INTEGER PRIMARY KEY,
  ingredient_name TEXT NOT NULL,
  status INTEGER DEFAULT 1
);
CREATE TABLE actual_xref_base_ingredient (
  id INTEGER PRIMARY KEY,
  actual_ing_id INTEGER NOT NULL,
  base_ing_id INTEGER NOT NULL
);
INSERT INTO ingredient VALUES (1, 'Baguette Slices', 1);
INSERT INTO actual_xref_base_ingredient VALUES (1, 1, 30);
INSERT INTO ingredient VALUES (2, 'Basil Leaves', 1);
INSERT INTO actual_xref_base_ingredient VALUES (2, 2, 37);
INSERT INTO ingredient VALUES (3, 'Bay Leaf', 1);
INSERT INTO actual_xref_base_ingredient VALUES (3, 3, 34);
INSERT INTO ingredient VALUES (4, 'Beef Chuck', 1);
INSERT INTO actual_xref_base_ingredient VALUES (4, 4, 14);
INSERT INTO ingredient VALUES (5, 'Beef Stock', 1);
INSERT INTO actual_xref_base_ingredient VALUES (5, 5, 36);
INSERT INTO ingredient VALUES (6, 'Black Pepper', 1);
INSERT INTO actual_xref_base_ingredient VALUES (6, 6, 29);
INSERT INTO ingredient VALUES (7, 'Bok Choy', 1);
INSERT INTO actual_xref_base_ingredient VALUES (7, 7, 43);
INSERT INTO ingredient VALUES (8, 'Butter', 1);
INSERT INTO actual_xref_base_ingredient VALUES (8, 8, 9);
INSERT INTO ingredient VALUES (9, 'Cannellini Beans', 1);
INSERT INTO actual_xref_base_ingredient VALUES (9, 9, 31);
INSERT INTO ingredient VALUES (10, 'Carrot', 1);
INSERT INTO actual_xref_base_ingredient VALUES (10, 10, 4);
INSERT INTO ingredient VALUES (11, 'Carrots', 1);
INSERT INTO actual_xref_base_ingredient VALUES (11, 11, 4);
INSERT INTO ingredient VALUES (12, 'Cashew Nuts', 1);
INSERT INTO actual_xref_base_ingredient VALUES (12, 12, 24);
INSERT INTO ingredient VALUES (13, 'Celery', 1);
INSERT INTO actual_xref_base_ingredient VALUES (13, 13, 17);
INSERT INTO ingredient VALUES (14, 'Chicken Breast', 1);
INSERT INTO actual_xref_base_ingredient VALUES (14, 14, 7);
INSERT INTO ingredient VALUES (15, 'Chicken Stock', 1);
INSERT INTO actual_xref_base_ingredient VALUES (15, 15, 35);
INSERT INTO ingredient VALUES (16, 'Chickpeas', 1);
INSERT INTO actual_xref_base_ingredient VALUES (16, 16, 22);
INSERT INTO ingredient VALUES (17, 'Coconut Milk', 1);
INSERT INTO actual_xref_base_ingredient VALUES (17, 17, 11);
INSERT INTO ingredient VALUES (18, 'Coriander Leaves', 1);
INSERT INTO actual_xref_base_ingredient VALUES (18, 18, 38);
INSERT INTO ingredient VALUES (19, 'Cumin', 1);
INSERT INTO actual_xref_base_ingredient VALUES (19, 19, 27);
INSERT INTO ingredient VALUES (20, 'Egg Noodles', 1);
INSERT INTO actual_xref_base_ingredient VALUES (20, 20, 32);
INSERT INTO ingredient VALUES (21, 'Fish Sauce', 1);
INSERT INTO actual_xref_base_ingredient VALUES (21, 21, 41);
INSERT INTO ingredient VALUES (22, 'Fresh Cream', 1);
INSERT INTO actual_xref_base_ingredient VALUES (22, 22, 8);
INSERT INTO ingredient VALUES (23, 'Garlic', 1);
INSERT INTO actual_xref_base_ingredient VALUES (23, 23, 3);
INSERT INTO ingredient VALUES (24, 'Ginger', 1);
INSERT INTO actual_xref_base_ingredient VALUES (24, 24, 12);
INSERT INTO ingredient VALUES (25, 'Gruyere Cheese', 1);
INSERT INTO actual_xref_base_ingredient VALUES (25, 25, 21);
INSERT INTO ingredient VALUES (26, 'Lemongrass', 1);
INSERT INTO actual_xref_base_ingredient VALUES (26, 26, 26);
INSERT INTO ingredient VALUES (27, 'Lime', 1);
INSERT INTO actual_xref_base_ingredient VALUES (27, 27, 33);
INSERT INTO ingredient VALUES (28, 'Mushrooms', 1);
INSERT INTO actual_xref_base_ingredient VALUES (28, 28, 16);
INSERT INTO ingredient VALUES (29, 'Olive Oil', 1);
INSERT INTO actual_xref_base_ingredient VALUES (29, 29, 20);
INSERT INTO ingredient VALUES (30, 'Onion', 1);
INSERT INTO actual_xref_base_ingredient VALUES (30, 30, 2);
INSERT INTO ingredient VALUES (31, 'Onions', 1);
INSERT INTO actual_xref_base_ingredient VALUES (31, 31, 2);
INSERT INTO ingredient VALUES (32, 'Pasta', 1);
INSERT INTO actual_xref_base_ingredient VALUES (32, 32, 18);
INSERT INTO ingredient VALUES (33, 'Pearl Barley', 1);
INSERT INTO actual_xref_base_ingredient VALUES (33, 33, 25);
INSERT INTO ingredient VALUES (34, 'Pork Tenderloin', 1);
INSERT INTO actual_xref_base_ingredient VALUES (34, 34, 15);
INSERT INTO ingredient VALUES (35, 'Potatoes', 1);
INSERT INTO actual_xref_base_ingredient VALUES (35, 35, 5);
INSERT INTO ingredient VALUES (36, 'Pumpkin', 1);
INSERT INTO actual_xref_base_ingredient VALUES (36, 36, 10);
INSERT INTO ingredient VALUES (37, 'Red Lentils', 1);
INSERT INTO actual_xref_base_ingredient VALUES (37, 37, 6);
INSERT INTO ingredient VALUES (38, 'Salt', 1);
INSERT INTO actual_xref_base_ingredient VALUES (38, 38, 28);
INSERT INTO ingredient VALUES (39, 'Shrimp', 1);
INSERT INTO actual_xref_base_ingredient VALUES (39, 39, 13);
INSERT INTO ingredient VALUES (40, 'Soy Sauce', 1);
INSERT INTO actual_xref_base_ingredient VALUES (40, 40, 42);
INSERT INTO ingredient VALUES (41, 'Spinach', 1);
INSERT INTO actual_xref_base_ingredient VALUES (41, 41, 23);
INSERT INTO ingredient VALUES (42, 'Spring Onions', 1);
INSERT INTO actual_xref_base_ingredient VALUES (42, 42, 44);
INSERT INTO ingredient VALUES (43, 'Thyme', 1);
INSERT INTO actual_xref_base_ingredient VALUES (43, 43, 39);
INSERT INTO ingredient VALUES (44, 'Tomatoes', 1);
INSERT INTO actual_xref_base_ingredient VALUES (44, 44, 1);
INSERT INTO ingredient VALUES (45, 'Turmeric', 1);
INSERT INTO actual_xref_base_ingredient VALUES (45, 45, 40);
INSERT INTO ingredient VALUES (46, 'Vegetable Stock', 1);
INSERT INTO actual_xref_base_ingredient VALUES (46, 46, 19);

-- nutrition per serving of each recipe; columns left NULL show as 0
CREATE TABLE article_recipe_nutritional (
  recipe_id INTEGER PRIMARY KEY,
  calories REAL,
  carbohydrate_g REAL,
  sugars_g REAL,
  starch_g REAL,
  protein_g REAL,
  fat_g REAL,
  saturated_fat_g REAL,
  monounsaturated_fat REAL,
  polyunsaturated_fat REAL,
  cholesterol_mg REAL,
  ash_g REAL,
  water_g REAL,
  calcium_mg REAL,
  iron_mg REAL,
  magnesium_mg REAL,
  phosphorus_mg REAL,
  potassium_mg REAL,
  sodium_mg REAL,
  zinc_mg REAL,
  copper_mg REAL,
  manganese_mg REAL,
  selenium_mcg REAL,
  fluoride_mcg REAL,
  vitamin_A_mcg REAL,
  vitamin_c_mg REAL,
  vitamin_D_iu REAL,
  vitamin_E_mg REAL,
  vitamin_K_mcg REAL,
  alanine_g REAL,
  vitamin_B1 REAL,
  riboflavin_mg REAL,
  niacin_mg REAL,
  vitamin_B6_mg REAL,
  folate_mcg REAL,
  vitamin_B12_mcg REAL,
  vitamin_D2_D3_mcg REAL,
  pantothenic_acid_mg REAL,
  choline_mg REAL,
  betaine_mg REAL,
  carotene_alpha_mcg REAL,
  carotene_beta_mcg REAL,
  cryptoxanthin_beta_mcg REAL,
  folic_acid_mcg REAL,
  lutein_zeaxanthin_mcg REAL,
  lycopene_mcg REAL,
  retinol_mcg REAL,
  tocopherol_beta_mg REAL,
  tocopherol_delta_mg REAL,
  tocopherol_gamma_mg REAL,
  arginine_g REAL,
  aspartic_acid_g REAL,
  cystine_g REAL,
  glutamic_acid_g REAL,
  glycine_g REAL,
  histidine_g REAL,
  isoleucine_g REAL,
  leucine_g REAL,
  lysine_g REAL,
  methionine_g REAL,
  phenylalanine_g REAL,
  proline_g REAL,
  serine_g REAL,
  threonine_g REAL,
  tryptophan_g REAL
);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (1, 180, 16, 9, 4, 12, 7, 35, 620, 560, 60, 1.2, 150, 30);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (2, 210, 22, 8, 4, 13, 8, 38, 580, 620, 70, 1.4, 480, 14);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (3, 240, 34, 4, 13, 7, 1, 0, 540, 610, 45, 3.8, 120, 9);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (4, 260, 24, 4, 26, 6, 1.6, 60, 790, 520, 40, 1.9, 330, 5);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (5, 220, 36, 7, 9, 5, 0.7, 0, 610, 700, 80, 2.6, 260, 22);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (6, 330, 30, 10, 13, 18, 11, 52, 890, 380, 320, 1.5, 170, 8);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (7, 290, 9, 4, 15, 23, 19, 140, 980, 560, 90, 2.9, 40, 12);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (8, 420, 38, 8, 32, 15, 6, 75, 720, 980, 50, 4.1, 390, 14);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (9, 310, 36, 10, 12, 14, 7, 0, 560, 720, 150, 5.2, 420, 24);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (10, 230, 12, 5, 5, 18, 11, 45, 640, 540, 50, 1.1, 170, 4);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (11, 380, 40, 3, 29, 10, 3, 85, 1150, 760, 110, 3.3, 190, 28);
INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES (12, 200, 22, 10, 4, 11, 1.8, 0, 590, 610, 60, 1.6, 1250, 9);

-- nutrition per 100 g of each base ingredient
CREATE TABLE base_ingredient_nutritional_value (
  base_ing_id INTEGER PRIMARY KEY,
  calories REAL,
  carbohydrate_g REAL,
  fiber_g REAL,
  sugars_g REAL,
  starch_g REAL,
  saturated_fat_g REAL,
  fat_g REAL,
  monounsaturated_fat REAL,
  polyunsaturated_fat REAL,
  protein_g REAL,
  vitamin_A_mcg REAL,
  vitamin_C_mg REAL,
  vitamin_D_iu REAL,
  vitamin_E_mg REAL,
  vitamin_K_mcg REAL,
  alanine_g REAL,
  vitamin_B1 REAL,
  riboflavin_mg REAL,
  niacin_mg REAL,
  vitamin_B6_mg REAL,
  folate_mcg REAL,
  vitamin_B12_mcg REAL,
  vitamin_D2_D3_mcg REAL,
  pantothenic_acid_mg REAL,
  choline_mg REAL,
  betaine_mg REAL,
  calcium_mg REAL,
  iron_mg REAL,
  magnesium_mg REAL,
  phosphorus_mg REAL,
  potassium_mg REAL,
  sodium_mg REAL,
  zinc_mg REAL,
  copper_mg REAL,
  manganese_mg REAL,
  selenium_mcg REAL,
  fluoride_mcg REAL,
  carotene_alpha_mcg REAL,
  carotene_beta_mcg REAL,
  cryptoxanthin_beta_mcg REAL,
  folic_acid_mcg REAL,
  lutein_zeaxanthin_mcg REAL,
  lycopene_mcg REAL,
  retinol_mcg REAL,
  tocopherol_beta_mg REAL,
  tocopherol_delta_mg REAL,
  tocopherol_gamma_mg REAL,
  arginine_g REAL,
  aspartic_acid_g REAL,
  cystine_g REAL,
  glutamic_acid_g REAL,
  glycine_g REAL,
  histidine_g REAL,
  isoleucine_g REAL,
  leucine_g REAL,
  lysine_g REAL,
  methionine_g REAL,
  phenylalanine_g REAL,
  proline_g REAL,
  serine_g REAL,
  threonine_g REAL,
  tryptophan_g REAL,
  tyrosine_g REAL,
  valine_g REAL,
  fructose_g REAL,
  galactose_g REAL,
  glucose_dextrose_g REAL,
  lactose_g REAL,
  maltose_g REAL,
  sucrose_g REAL,
  saturated_fatty_acids_g REAL,
  butanoic_acid_g REAL,
  decanoic_acid_g REAL,
  docosanoic_acid_g REAL,
  pentadecanoic_acid_g REAL,
  dodecanoic_acid_g REAL,
  eicosanoic_acid_g REAL,
  heptadecanoic_acid_g REAL,
  hexadecanoic_acid_g REAL,
  hexanoic_acid_g REAL,
  octadecanoic_acid_g REAL,
  octanoic_acid_g REAL,
  tetracosanoic_acid_g REAL,
  tetradecanoic_acid_g REAL,
  docosenoic_acid_g REAL,
  eicosenoic_acid_g REAL,
  heptadecenoic_acid_g REAL,
  hexadecenoic_acid_g REAL,
  octadecenoic_acid_g REAL,
  pentadecenoic_acid_g REAL,
  tetradecenoic_acid_g REAL,
  cisciseicosadienoicn6_acid_g REAL,
  docosahexaenoicn_acid_g REAL,
  docosapentaenoicn_acid_g REAL,
  eicosadienoic_acid_g REAL,
  eicosapentaenoicn_acid_g REAL,
  eicosatetraenoic_acid_g REAL,
  octadecadienoic_acid_g REAL,
  octadecatetraenoic_acid_g REAL,
  octadecatrienoic_acid_g REAL,
  cholesterol_mg REAL,
  caffeine_mg REAL,
  water_g REAL,
  phytosterols_mg REAL,
  alcoholethyl_g REAL,
  ash_g REAL,
  dihydrophylloquinone_mcg REAL,
  theobromine_mg REAL
);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (1, 18, 3.9, 1.2, 2.6, 0.9, 0.2, 0.03, 0, 5, 237, 10, 0.3, 13.7, 42);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (2, 40, 9.3, 1.7, 4.2, 1.1, 0.1, 0.04, 0, 4, 146, 23, 0.2, 7.4, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (3, 149, 33, 2.1, 1, 6.4, 0.5, 0.09, 0, 17, 401, 181, 1.7, 31.2, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (4, 41, 9.6, 2.8, 4.7, 0.9, 0.2, 0.04, 0, 69, 320, 33, 0.3, 5.9, 835);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (5, 77, 17, 2.2, 0.8, 2, 0.1, 0.03, 0, 6, 425, 12, 0.8, 19.7, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (6, 358, 63, 11, 2, 24, 2.2, 0.4, 0, 7, 578, 48, 7.4, 1.7, 2);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (7, 120, 0, 0, 0, 22.5, 2.6, 0.6, 73, 45, 334, 5, 0.4, 0, 9);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (8, 340, 2.8, 0, 2.9, 2.8, 36, 23, 113, 27, 95, 66, 0.03, 0.6, 411);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (9, 717, 0.1, 0, 0.1, 0.9, 81, 51, 215, 11, 24, 24, 0, 0, 684);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (10, 26, 6.5, 0.5, 2.8, 1, 0.1, 0.05, 0, 1, 340, 21, 0.8, 9, 426);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (11, 230, 5.5, 2.2, 3.3, 2.3, 24, 21, 0, 15, 263, 16, 1.6, 2.8, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (12, 80, 18, 2, 1.7, 1.8, 0.8, 0.2, 0, 13, 415, 16, 0.6, 5, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (13, 85, 0, 0, 0, 20, 0.5, 0.1, 161, 119, 264, 64, 0.2, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (14, 190, 0, 0, 0, 19, 12, 5, 65, 65, 300, 12, 2, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (15, 143, 0, 0, 0, 21, 6, 2, 62, 60, 360, 10, 0.9, 0.6, 2);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (16, 22, 3.3, 1, 2, 3.1, 0.3, 0.05, 0, 5, 318, 3, 0.5, 2.1, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (17, 16, 3, 1.6, 1.3, 0.7, 0.2, 0.04, 0, 80, 260, 40, 0.2, 3.1, 22);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (18, 371, 75, 3.2, 2.7, 13, 1.5, 0.3, 0, 6, 223, 21, 1.3, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (19, 5, 1, 0, 0.5, 0.1, 0.1, 0, 0, 300, 20, 2, 0, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (20, 884, 0, 0, 0, 0, 100, 14, 0, 2, 1, 1, 0.6, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (21, 413, 0.4, 0, 0.4, 30, 32, 19, 110, 336, 81, 1011, 0.2, 0, 271);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (22, 164, 27, 7.6, 4.8, 8.9, 2.6, 0.3, 0, 7, 291, 49, 2.9, 1.3, 1);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (23, 23, 3.6, 2.2, 0.4, 2.9, 0.4, 0.06, 0, 79, 558, 99, 2.7, 28, 469);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (24, 553, 30, 3.3, 5.9, 18, 44, 7.8, 0, 12, 660, 37, 6.7, 0.5, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (25, 354, 73, 17, 0.8, 12.5, 2.3, 0.5, 0, 12, 452, 33, 3.6, 0, 1);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (26, 99, 25, 0, 0, 1.8, 0.5, 0.1, 0, 6, 723, 65, 8.2, 2.6, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (27, 375, 44, 10.5, 2.3, 18, 22, 1.5, 0, 168, 1788, 931, 66, 7.7, 64);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (28, 0, 0, 0, 0, 0, 0, 0, 0, 38758, 8, 24, 0.3, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (29, 251, 64, 25, 0.6, 10, 3.3, 1.4, 0, 20, 1329, 443, 9.7, 0, 27);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (30, 270, 52, 2.3, 5, 9, 3, 0.7, 0, 600, 115, 50, 3.5, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (31, 142, 25, 6.3, 0.3, 9.7, 0.4, 0.1, 0, 6, 561, 90, 3.7, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (32, 384, 71, 3.3, 1.9, 14, 4.4, 1.2, 79, 21, 223, 35, 4.3, 0, 14);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (33, 30, 10.5, 2.8, 1.7, 0.7, 0.2, 0.02, 0, 2, 102, 33, 0.6, 29, 2);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (34, 313, 75, 26, 0, 7.6, 8.4, 2.3, 0, 23, 529, 834, 43, 46, 309);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (35, 6, 0.4, 0, 0.2, 0.6, 0.2, 0.05, 1, 343, 21, 3, 0.1, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (36, 6, 0.1, 0, 0, 1.1, 0.2, 0.1, 0, 372, 130, 6, 0.1, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (37, 23, 2.7, 1.6, 0.3, 3.2, 0.6, 0.04, 0, 4, 295, 177, 3.2, 18, 264);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (38, 23, 3.7, 2.8, 0.9, 2.1, 0.5, 0.01, 0, 46, 521, 67, 1.8, 27, 337);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (39, 101, 24, 14, 0, 5.6, 1.7, 0.5, 0, 9, 609, 405, 17.5, 160, 238);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (40, 312, 67, 22.7, 3.2, 9.7, 3.3, 1.8, 0, 27, 2080, 168, 55, 0.7, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (41, 35, 3.6, 0, 3.6, 5, 0, 0, 0, 7851, 288, 43, 0.8, 0.5, 4);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (42, 53, 4.9, 0.8, 0.4, 8.1, 0.6, 0.1, 0, 5493, 435, 33, 1.45, 0, 0);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (43, 13, 2.2, 1, 1.2, 1.5, 0.2, 0.03, 0, 65, 252, 105, 0.8, 45, 223);
INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g, saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_C_mg, vitamin_A_mcg) VALUES (44, 32, 7.3, 2.6, 2.3, 1.8, 0.2, 0.03, 0, 16, 276, 72, 1.5, 18.8, 50);

-- the nutrients shown: nutrition_name is a column of the two tables above
CREATE TABLE nutrition_unit (
  id INTEGER PRIMARY KEY,
  nutrition_name TEXT NOT NULL,
  ui_name TEXT,
  unit TEXT,
  translation TEXT
);
CREATE TABLE nutrition (
  nutrition_name TEXT PRIMARY KEY,
  daily_values TEXT
);
INSERT INTO nutrition_unit VALUES (1, 'calories', 'Calories', 'kcal', 'kcal');
INSERT INTO nutrition VALUES ('calories', '2000');
INSERT INTO nutrition_unit VALUES (2, 'carbohydrate_g', 'Carbohydrates', 'g', 'g');
INSERT INTO nutrition VALUES ('carbohydrate_g', '275');
INSERT INTO nutrition_unit VALUES (3, 'fiber_g', 'Fiber', 'g', 'g');
INSERT INTO nutrition VALUES ('fiber_g', '28');
INSERT INTO nutrition_unit VALUES (4, 'sugars_g', 'Sugars', 'g', 'g');
INSERT INTO nutrition VALUES ('sugars_g', '50');
INSERT INTO nutrition_unit VALUES (5, 'protein_g', 'Protein', 'g', 'g');
INSERT INTO nutrition VALUES ('protein_g', '50');
INSERT INTO nutrition_unit VALUES (6, 'fat_g', 'Total Fat', 'g', 'g');
INSERT INTO nutrition VALUES ('fat_g', '78');
INSERT INTO nutrition_unit VALUES (7, 'saturated_fat_g', 'Saturated Fat', 'g', 'g');
INSERT INTO nutrition VALUES ('saturated_fat_g', '20');
INSERT INTO nutrition_unit VALUES (8, 'cholesterol_mg', 'Cholesterol', 'mg', 'mg');
INSERT INTO nutrition VALUES ('cholesterol_mg', '300');
INSERT INTO nutrition_unit VALUES (9, 'sodium_mg', 'Sodium', 'mg', 'mg');
INSERT INTO nutrition VALUES ('sodium_mg', '2300');
INSERT INTO nutrition_unit VALUES (10, 'potassium_mg', 'Potassium', 'mg', 'mg');
INSERT INTO nutrition VALUES ('potassium_mg', '4700');
INSERT INTO nutrition_unit VALUES (11, 'calcium_mg', 'Calcium', 'mg', 'mg');
INSERT INTO nutrition VALUES ('calcium_mg', '1300');
INSERT INTO nutrition_unit VALUES (12, 'iron_mg', 'Iron', 'mg', 'mg');
INSERT INTO nutrition VALUES ('iron_mg', '18');
INSERT INTO nutrition_unit VALUES (13, 'vitamin_A_mcg', 'Vitamin A', 'mcg', 'mcg');
INSERT INTO nutrition VALUES ('vitamin_A_mcg', '900');
INSERT INTO nutrition_unit VALUES (14, 'vitamin_C_mg', 'Vitamin C', 'mg', 'mg');
INSERT INTO nutrition VALUES ('vitamin_C_mg', '90');

CREATE TABLE recipe_preparation_video (
  recipe_id INTEGER PRIMARY KEY,
  youtube_url TEXT
);
-- Video links also arrive at run time through saveVideo; the video id below ships for one unlocked recipe.
INSERT INTO recipe_preparation_video VALUES (7, 'tHa1Coc0nut');

CREATE TABLE method_desc (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  description TEXT
);
-- Empty: the steps a user types while contributing a recipe are kept here.

CREATE TABLE tips (
  id INTEGER PRIMARY KEY,
  sub_cat TEXT NOT NULL,
  tips_msg TEXT NOT NULL,
  base_ingredient TEXT,
  status INTEGER DEFAULT 1
);
-- base_ingredient lists base ingredient names wrapped in commas
INSERT INTO tips VALUES (1, 'Soup Basics', 'Sweat onions slowly over low heat for a sweeter base without browning.', ',onion,', 1);
INSERT INTO tips VALUES (2, 'Soup Basics', 'Add salt at the end, because stock gets saltier as it simmers and reduces.', ',salt,vegetable stock,chicken stock,beef stock,', 1);
INSERT INTO tips VALUES (3, 'Soup Basics', 'A squeeze of lime just before serving brightens a rich soup.', ',lime,', 1);
INSERT INTO tips VALUES (4, 'Soup Basics', 'Blend hot soup in small batches and leave the lid vent open so steam can escape.', NULL, 1);
INSERT INTO tips VALUES (5, 'Storage', 'Cool soup quickly in a shallow container and refrigerate it within two hours.', NULL, 1);
INSERT INTO tips VALUES (6, 'Storage', 'Most soups freeze well for three months. Leave out pasta and cream and add them when reheating.', ',pasta,cream,egg noodles,', 1);
INSERT INTO tips VALUES (7, 'Storage', 'Keep whole ripe tomatoes at room temperature and use cut ones within a day.', ',tomato,', 1);
INSERT INTO tips VALUES (8, 'Spices and Herbs', 'Toast whole cumin seeds in hot oil for thirty seconds to release their aroma.', ',cumin,', 1);
INSERT INTO tips VALUES (9, 'Spices and Herbs', 'Peel fresh ginger with the edge of a spoon to waste less of it.', ',ginger,', 1);
INSERT INTO tips VALUES (10, 'Spices and Herbs', 'Add soft herbs such as basil and coriander at the end so they keep their colour.', ',basil,coriander leaves,', 1);

CREATE TABLE benefits_tips (
  id INTEGER PRIMARY KEY,
  base_ing_id INTEGER NOT NULL,
  benefits TEXT NOT NULL,
  image TEXT
);
-- image names a file under assets/benefits_images (NULL shows default_benefit.png)
INSERT INTO benefits_tips VALUES (1, 1, 'contains lycopene, an antioxidant studied for heart health', 'benefit_heart.png');
INSERT INTO benefits_tips VALUES (2, 1, 'a good source of vitamin C, which supports the immune system', 'benefit_immunity.png');
INSERT INTO benefits_tips VALUES (3, 3, 'contains allicin, a compound studied for heart health', 'benefit_heart.png');
INSERT INTO benefits_tips VALUES (4, 4, 'high in beta carotene, which the body turns into vitamin A for healthy eyes', 'benefit_eyes.png');
INSERT INTO benefits_tips VALUES (5, 4, 'provides fibre that supports digestion', 'benefit_digestion.png');
INSERT INTO benefits_tips VALUES (6, 6, 'a plant source of protein and iron', 'benefit_energy.png');
INSERT INTO benefits_tips VALUES (7, 6, 'high in fibre, which helps keep you full', 'benefit_digestion.png');
INSERT INTO benefits_tips VALUES (8, 12, 'traditionally used to settle the stomach', 'benefit_digestion.png');
INSERT INTO benefits_tips VALUES (9, 22, 'combines protein and fibre for steady energy', 'benefit_energy.png');
INSERT INTO benefits_tips VALUES (10, 23, 'provides iron, folate and vitamin K', NULL);

CREATE TABLE article_category (
  article_id INTEGER PRIMARY KEY,
  title TEXT NOT NULL,
  image TEXT,
  description TEXT,
  category TEXT,
  sub_category TEXT,
  time_stamp TEXT,
  contain_recipes INTEGER DEFAULT 0,
  status INTEGER DEFAULT 1,
  is_veg INTEGER DEFAULT 0,
  is_vegan INTEGER DEFAULT 0
);
-- time_stamp is yyyyMMdd
INSERT INTO article_category VALUES (1, 'Soups for Cold Evenings', 'article_cold_evenings.png', 'Warming bowls that come together with pantry staples.', 'Recipes', 'Collections', '20240115', 1, 1, 0, 0);
INSERT INTO article_category VALUES (2, 'Make Your Own Vegetable Stock', 'article_vegetable_stock.png', 'Turn vegetable trimmings into a base for any soup.', 'Techniques', 'Basics', '20240302', 0, 1, 1, 1);
INSERT INTO article_category VALUES (3, 'Plant Protein in a Bowl', 'article_plant_protein.png', 'Lentils, beans and chickpeas make soups that keep you full.', 'Health', 'Nutrition', '20240420', 1, 1, 1, 1);

CREATE TABLE article_description (
  id INTEGER PRIMARY KEY,
  article_id INTEGER NOT NULL,
  title TEXT,
  image TEXT,
  description TEXT,
  recipe_id INTEGER,
  article_order INTEGER DEFAULT 0
);
INSERT INTO article_description VALUES (1, 1, 'Chicken Noodle Soup', 'recipe_chicken_noodle_soup.png', 'A gentle classic that is ready in under an hour.', 4, 1);
INSERT INTO article_description VALUES (2, 1, 'French Onion Soup', 'recipe_french_onion_soup.png', 'Slow cooked onions under a lid of bubbling cheese.', 6, 2);
INSERT INTO article_description VALUES (3, 1, 'Beef and Barley Stew', 'recipe_beef_barley_stew.png', 'A pot that looks after itself while it simmers.', 8, 3);
INSERT INTO article_description VALUES (4, 2, 'Save your trimmings', 'article_vegetable_stock.png', 'Keep onion ends, carrot peel and celery leaves in a bag in the freezer.
When the bag is full it is time to make stock.', NULL, 1);
INSERT INTO article_description VALUES (5, 2, 'Simmer, do not boil', NULL, 'Cover the trimmings with cold water, add a bay leaf and simmer for 45 minutes.
Strain and cool before storing.', NULL, 2);
INSERT INTO article_description VALUES (6, 3, 'Red Lentil Soup', 'recipe_red_lentil_soup.png', 'Red lentils cook down in twenty minutes with no soaking.', 3, 1);
INSERT INTO article_description VALUES (7, 3, 'Chickpea and Spinach Curry', 'recipe_chickpea_spinach_curry.png', 'Chickpeas and spinach in a light coconut sauce.', 9, 2);
INSERT INTO article_description VALUES (8, 3, 'Minestrone', 'recipe_minestrone.png', 'Beans and pasta make this vegetable soup a full meal.', 5, 3);

CREATE TABLE yoga (
  id INTEGER PRIMARY KEY,
  name TEXT NOT NULL UNIQUE COLLATE NOCASE,
  description TEXT,
  youtube_url TEXT
);
-- youtube_url holds a YouTube video id; none is shipped. Ids 7, 11 and 16 are the default list.
INSERT INTO yoga VALUES (3, 'Mountain Pose', 'Stand tall with your feet together, arms by your sides, and breathe slowly for five breaths.', NULL);
INSERT INTO yoga VALUES (5, 'Cat Cow Stretch', 'On hands and knees, arch your back as you breathe in and round it as you breathe out. Repeat ten times.', NULL);
INSERT INTO yoga VALUES (7, 'Sun Salutation', 'A flowing sequence of forward folds, plank and gentle back bends that warms the whole body.', NULL);
INSERT INTO yoga VALUES (9, 'Boat Pose', 'Sit and lift your feet so your body forms a V. Hold for five breaths to work the belly.', NULL);
INSERT INTO yoga VALUES (11, 'Child Pose', 'Kneel, sit back on your heels and rest your forehead on the floor with arms stretched forward.', NULL);
INSERT INTO yoga VALUES (13, 'Plank', 'Hold a straight line from head to heels on your hands or forearms for thirty seconds.', NULL);
INSERT INTO yoga VALUES (14, 'Bridge Pose', 'Lie on your back with knees bent and lift your hips, pressing through your feet.', NULL);
INSERT INTO yoga VALUES (16, 'Legs Up the Wall', 'Lie on your back with your legs resting up a wall and breathe slowly for two minutes.', NULL);
INSERT INTO yoga VALUES (18, 'Chair Pose', 'Bend your knees as if sitting on a chair and raise your arms overhead. Hold for five breaths.', NULL);
INSERT INTO yoga VALUES (20, 'Warrior Two', 'Step your feet wide, bend the front knee and stretch your arms out over your legs.', NULL);

CREATE TABLE yoga_type (
  id INTEGER PRIMARY KEY,
  yoga_id INTEGER NOT NULL,
  type_name TEXT NOT NULL,
  activity_id INTEGER,
  activity_name TEXT
);
-- activity 1 is the Daily section, activity 2 the Body Focus section
INSERT INTO yoga_type VALUES (1, 7, 'Sunrise Yoga', 1, 'Daily');
INSERT INTO yoga_type VALUES (2, 3, 'Sunrise Yoga', 1, 'Daily');
INSERT INTO yoga_type VALUES (3, 20, 'Sunrise Yoga', 1, 'Daily');
INSERT INTO yoga_type VALUES (4, 11, 'Bedtime Yoga', 1, 'Daily');
INSERT INTO yoga_type VALUES (5, 16, 'Bedtime Yoga', 1, 'Daily');
INSERT INTO yoga_type VALUES (6, 5, 'Bedtime Yoga', 1, 'Daily');
INSERT INTO yoga_type VALUES (7, 9, 'Belly', 2, 'Body Focus');
INSERT INTO yoga_type VALUES (8, 13, 'Belly', 2, 'Body Focus');
INSERT INTO yoga_type VALUES (9, 13, 'Arms', 2, 'Body Focus');
INSERT INTO yoga_type VALUES (10, 14, 'Butt', 2, 'Body Focus');
INSERT INTO yoga_type VALUES (11, 18, 'Butt', 2, 'Body Focus');
INSERT INTO yoga_type VALUES (12, 18, 'Leg', 2, 'Body Focus');
INSERT INTO yoga_type VALUES (13, 20, 'Leg', 2, 'Body Focus');

CREATE TABLE word_of_day (
  id INTEGER PRIMARY KEY,
  message TEXT NOT NULL,
  column_name TEXT NOT NULL,
  separator TEXT,
  status INTEGER DEFAULT 1
);
-- column_name is a recipe column; @<column> in the message takes one of its values, @name the recipe name
INSERT INTO word_of_day VALUES (1, 'Craving something @taste_bud today? Try @name.', 'taste_bud', ',', 1);
INSERT INTO word_of_day VALUES (2, 'Got @ingredients in the kitchen? Make @name tonight.', 'ingredients', ',', 1);
INSERT INTO word_of_day VALUES (3, 'A taste of @ethnicity cooking: @name is today''s pick.', 'ethnicity', ',', 1);

CREATE TABLE channel_post_localized (
  id INTEGER PRIMARY KEY,
  channel_id TEXT NOT NULL,
  post_id TEXT,
  language TEXT,
  channel_name TEXT,
  channel_description TEXT,
  post_caption TEXT
);
INSERT INTO channel_post_localized VALUES (1, 'chefchili_kitchen', 'kitchen_post_1', 'english', 'Soup Kitchen', 'Recipes and kitchen tips from the app team.', 'Five soups to batch cook this weekend.');
INSERT INTO channel_post_localized VALUES (2, 'chefchili_kitchen', 'kitchen_post_2', 'english', 'Soup Kitchen', 'Recipes and kitchen tips from the app team.', 'Our quickest lentil soup, ready in thirty minutes.');

CREATE TABLE tbl_units (
  id INTEGER PRIMARY KEY,
  units TEXT NOT NULL,
  translation TEXT,
  gram_equivalent REAL DEFAULT 0,
  sub_type TEXT,
  keywords TEXT,
  derived_ing TEXT,
  base_ing TEXT
);
-- gram_equivalent 0 marks a unit with no weight (counted items)
INSERT INTO tbl_units VALUES (1, 'cup', 'cup', 240, 'volume', 'cup,cups', NULL, NULL);
INSERT INTO tbl_units VALUES (2, 'tbsp', 'tbsp', 15, 'volume', 'tbsp,tablespoon,tablespoons', NULL, NULL);
INSERT INTO tbl_units VALUES (3, 'tsp', 'tsp', 5, 'volume', 'tsp,teaspoon,teaspoons', NULL, NULL);
INSERT INTO tbl_units VALUES (4, 'ml', 'ml', 1, 'volume', 'ml,millilitre,millilitres', NULL, NULL);
INSERT INTO tbl_units VALUES (5, 'l', 'l', 1000, 'volume', 'l,litre,litres', NULL, NULL);
INSERT INTO tbl_units VALUES (6, 'g', 'g', 1, 'weight', 'g,gram,grams', NULL, NULL);
INSERT INTO tbl_units VALUES (7, 'kg', 'kg', 1000, 'weight', 'kg,kilogram,kilograms', NULL, NULL);
INSERT INTO tbl_units VALUES (8, 'oz', 'oz', 28.35, 'weight', 'oz,ounce,ounces', NULL, NULL);
INSERT INTO tbl_units VALUES (9, 'lb', 'lb', 453.6, 'weight', 'lb,pound,pounds', NULL, NULL);
INSERT INTO tbl_units VALUES (10, 'nos', 'nos', 0, 'count', 'nos,piece,pieces', NULL, NULL);
INSERT INTO tbl_units VALUES (11, 'cloves', 'cloves', 5, 'count', 'clove,cloves', 'garlic', 'garlic');
INSERT INTO tbl_units VALUES (12, 'stalks', 'stalks', 40, 'count', 'stalk,stalks', 'celery,lemongrass', 'celery,lemongrass');
INSERT INTO tbl_units VALUES (13, 'inch', 'inch', 5, 'length', 'inch,inches', 'ginger', 'ginger');
INSERT INTO tbl_units VALUES (14, 'slices', 'slices', 30, 'count', 'slice,slices', 'bread', 'bread');
INSERT INTO tbl_units VALUES (15, 'leaves', 'leaves', 0.5, 'count', 'leaf,leaves', 'basil,bay leaf', 'basil,bay leaf');
INSERT INTO tbl_units VALUES (16, 'fl oz', 'fl oz', 29.57, 'volume', 'fl oz,fluid ounce,fluid ounces', NULL, NULL);
INSERT INTO tbl_units VALUES (17, 'pint', 'pint', 473.2, 'volume', 'pint,pints', NULL, NULL);
INSERT INTO tbl_units VALUES (18, 'quart', 'quart', 946.4, 'volume', 'quart,quarts', NULL, NULL);
INSERT INTO tbl_units VALUES (19, 'gallon', 'gallon', 3785.4, 'volume', 'gallon,gallons', NULL, NULL);
INSERT INTO tbl_units VALUES (20, 'cm', 'cm', 0, 'length', 'cm,centimetre,centimetres', NULL, NULL);

CREATE TABLE country (
  country_id INTEGER PRIMARY KEY,
  country_name TEXT
);
INSERT INTO country VALUES (1, 'China');
INSERT INTO country VALUES (2, 'France');
INSERT INTO country VALUES (3, 'India');
INSERT INTO country VALUES (4, 'Ireland');
INSERT INTO country VALUES (5, 'Italy');
INSERT INTO country VALUES (6, 'Thailand');
INSERT INTO country VALUES (7, 'Turkey');
INSERT INTO country VALUES (8, 'United States');

CREATE TABLE size (
  zip_size INTEGER
);
-- size in MB of the image pack, shown in settings
INSERT INTO size VALUES (1);

COMMIT;
